/*
 * Declares one accessor that hands out a SingleFactory.
 */
package app.disposable;

import reactive.SingleFactory;

public interface Disposable {
    SingleFactory getDisposable();
}
