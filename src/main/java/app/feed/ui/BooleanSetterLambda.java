/*
 * Wraps a MutableState in a no-argument Kotlin function whose behaviour is fixed by the mode
 * chosen at construction. Most modes write false into the state and return Unit, mode 12 flips the
 * stored Boolean and mode 28 writes true. Modes 17, 24, 25 and 26 never write; they read the state
 * and return a value derived from it, so what invoke returns depends on the mode.
 */
package app.feed.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Lambda Callback Class: BooleanSetterLambda
public final class BooleanSetterLambda implements Function0 {
    /**
     * Fixed at construction and read only by invoke's switch; values 1 to 28 have their own
     * branches, and anything else, including 0, takes the fall-through that writes false.
     */
    public final int mode;
    /**
     * Holds a Boolean for the writing modes but a Number, Function1, h1.e_2 or Function0 for modes
     * 17, 24, 25 and 26, so the mode must match what the state holds or the cast in that branch
     * fails.
     */
    public final MutableState state;

    public BooleanSetterLambda(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                MutableState mutableState = this.state;
                // Reads and then writes in one step: true becomes false and false becomes true;
                // the state must hold a non-null Boolean for the unboxing to succeed.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                // Returns the stored number as a boxed Float, so an Integer 3 in the state comes
                // back as 3.0f.
                return Float.valueOf(((Number) this.state.getValue()).floatValue());
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                // Returns a new h0.g_2 built around whatever Function1 the state holds at call
                // time, not Unit.
                return new h0.g_2((Function1) this.state.getValue());
            case 25:
                return (h1.e_2) this.state.getValue();
            case 26:
                // Calls the stored Function0 on every invoke and returns its result cast to
                // i0.u_2.
                return (i0.u_2) ((Function0) this.state.getValue()).invoke();
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                // The only branch that writes true.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
        // Reached for mode 0 and any mode outside 1 to 28.
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
