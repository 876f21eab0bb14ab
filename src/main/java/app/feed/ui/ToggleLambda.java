/*
 * Wraps a Boolean MutableState in a no-argument callback guarded by a captured enabled flag. Modes
 * 0 to 3 flip the state, but only while enabled; every other mode inverts the check and writes
 * true only while disabled.
 */
package app.feed.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lambda Callback Class: ToggleLambda
public final class ToggleLambda implements Function0 {
    /**
     * Any value outside 0 to 3 falls through to the last branch, which behaves differently from
     * the four switch cases.
     */
    public final int mode;
    public final boolean enabled;
    public final MutableState<Boolean> state;

    public ToggleLambda(boolean enabled, MutableState<Boolean> state, int mode) {
        this.mode = mode;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                if (this.enabled) {
                    MutableState<Boolean> current = this.state;
                    // true XOR the current value flips it, so false becomes true; the state must
                    // hold a non-null Boolean for the unboxing to succeed.
                    current.setValue(Boolean.valueOf(true ^ current.getValue().booleanValue()));
                }
                return Unit.INSTANCE;
            case 1:
                if (this.enabled) {
                    MutableState<Boolean> current = this.state;
                    current.setValue(Boolean.valueOf(true ^ current.getValue().booleanValue()));
                }
                return Unit.INSTANCE;
            case 2:
                if (this.enabled) {
                    MutableState<Boolean> current = this.state;
                    current.setValue(Boolean.valueOf(true ^ current.getValue().booleanValue()));
                }
                return Unit.INSTANCE;
            case 3:
                if (this.enabled) {
                    MutableState<Boolean> current = this.state;
                    current.setValue(Boolean.valueOf(true ^ current.getValue().booleanValue()));
                }
                return Unit.INSTANCE;
        }
        // When enabled is true, this path leaves the state as it is.
        if (!this.enabled) {
            this.state.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
