/*
 * Runs two actions in sequence as one Action: invoke calls first, then second, and returns
 * Unit.INSTANCE. The constructor stores the two actions and an int variant, but every branch of
 * the switch in invoke does the same work, so the variant does not change behaviour.
 */
package app.video.ui;

import kotlin.Unit;
import app.functions.Action;

public final class ChainedActions implements Action {
    /**
     * Selects a switch branch: values 0 through 8 have their own case, and any other value, such
     * as the 9 passed by MoreActionsMenuLambda, lands in default.
     */
    public final int variant;
    public final Action first;
    public final Action second;

    public ChainedActions(Action first, Action second, int i) {
        this.variant = i;

        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        // Order matters in each branch: second runs only after first returns, and if first throws,
        // second is never called.
        switch (this.variant) {
            case 0: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 1: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 2: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 3: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 4: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 5: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 6: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 7: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            case 8: {
                this.first.invoke();
                this.second.invoke();

                break;
            }

            default: {
                this.first.invoke();
                this.second.invoke();

                break;
            }
        }

        return Unit.INSTANCE;
    }
}
