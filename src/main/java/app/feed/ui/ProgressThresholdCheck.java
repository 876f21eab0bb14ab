/*
 * Reads a progress value from the event's state, cast to z7_2, and tests it. Kind 0 checks for a
 * value above 0.5; any other kind checks for a value from 0.4 to 0.6 inclusive.
 */
package app.feed.ui;

import app.dispatch9.ChangeEvent;
import app.sheet.z7_2;

public final class ProgressThresholdCheck implements hr.a_2 {
    public final int kind;
    public final ChangeEvent value;

    public ProgressThresholdCheck(ChangeEvent value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // For a value of 0.5, kind 0 gives false and other kinds give true; for 0.7 it is the
        // reverse.
        switch (kind) {
            case 0:
                return ((z7_2) value.state).a() > 0.5d;
            default:
                double progress = ((z7_2) value.state).a();
                return 0.4d <= progress && progress <= 0.6d;
        }
    }
}
