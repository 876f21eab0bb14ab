/*
 * Repeats one of two composables chosen by type. Type 0 shows ErrorWithRetryTitle with three
 * strings and a retry action; any other value shows ProfileScreens.SelectionList with two lists
 * and insets. The untyped fields items, selected, state and onClick are cast back in each branch.
 * The long kind is only passed to the target as a plain argument and does not choose the branch.
 */
package app.ui3;

import app.account.ProfileScreens;

import app.insets.WindowInsets2;

import app.ui4.MediaUiHelpers;

import java.util.List;

import tq.b0_2;

public final class ListLambda implements hr.n_2 {
    /**
     * Despite its name, this value only goes to the target as data; type decides the branch.
     */
    public final long kind;
    public final Object items;
    public final tq.e_2 onClick;
    public final Object selected;
    public final Object state;
    public final int type;
    public final x1.t_2 modifier;

    public ListLambda(x1.t_2 modifier2, Object items0, Object selected0, Object state0, long kind, tq.e_2 selection, int changed, int type) {
        this.type = type;
        this.modifier = modifier2;
        this.items = items0;
        this.selected = selected0;
        this.state = state0;
        this.kind = kind;
        this.onClick = selection;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.type) {
            case 0:
                {
                    String title = (String) this.items;
                    String message = (String) this.selected;
                    String actionLabel = (String) this.state;
                    hr.a_2 action = (hr.a_2) this.onClick;
                    l1.q_2 composer = (l1.q_2) o;
                    // Type 0 passes l1.b_2.u(7) and the other branch passes l1.b_2.u(1); neither
                    // uses a stored flags value.
                    int changed = l1.b_2.u(7);
                    MediaUiHelpers.ErrorWithRetryTitle(this.modifier, title, message, actionLabel, this.kind, action, composer, changed);
                    break;
                }
            default:
                {
                    List options = (List) this.items;
                    List chosen = (List) this.selected;
                    WindowInsets2 insets = (WindowInsets2) this.state;
                    hr.k onSelect = (hr.k) this.onClick;
                    l1.q_2 composer = (l1.q_2) o;
                    int changed = l1.b_2.u(1);
                    ProfileScreens.SelectionList(this.modifier, options, chosen, insets, this.kind, onSelect, composer, changed);
                    break;
                }
        }
        return b0_2.a;
    }
}
