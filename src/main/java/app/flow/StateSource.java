/*
 * Source awaited through a continuation that also exposes its range, flag and scale.
 */
package app.flow;

import app.ranges.Range;

import app.continuations.Continuation2;

public interface StateSource {
    Object awaitResult(Continuation2 continuation);
    Range getRange();
    Boolean getFlag();
    Double getScale();
}
