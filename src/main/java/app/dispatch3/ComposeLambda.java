/*
 * Renders one of four composable bodies, chosen by kind, as a lambda taking a Composer and a
 * change mask. Kinds 0 and 2 call c4_2.m with action and a nested DownloadButtonLabel built from
 * state. Kind 1 and any other kind pass the value from d4_2.b.provides to l1.b_2.a, together with
 * a new ComposeLambda of kind 0 or 2.
 */
package app.dispatch3;

import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.sheet.c4_2;
import app.sheet.d4_2;
import androidx.compose.runtime.Composer;
import tq.b0_2;

public final class ComposeLambda implements Function2 {
    public final int kind;
    public final TextStyle state;
    public final Function0 action;

    public ComposeLambda(Function0 action, TextStyle state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object _composer, Object changed) {
        Composer composer = (Composer) _composer;
        // The group is skipped only when the low two bits of changed equal 2 and the composer
        // reports it can skip; otherwise the body for kind is emitted.
        if ((((Number)changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (this.kind) {
                case 0:
                    c4_2.m(this.action, null, false, null, null, null, t1.c_2.e(533672842, new DownloadButtonLabel(this.state, 1), composer), composer, 805306368, 510);
                    break;
                case 1:
                    // A new kind 0 lambda built from the same action and state becomes the content
                    // given to l1.b_2.a, so kind 1 composes the kind 0 body inside it.
                    l1.b_2.a(d4_2.b.provides(em.a_2.a), t1.c_2.e(1657091303, new ComposeLambda(action, this.state, 0), composer), composer, 56);
                    break;
                case 2:
                    c4_2.m(this.action, null, false, null, null, null, t1.c_2.e(1861085453, new DownloadButtonLabel(this.state, 3), composer), composer, 805306368, 510);
                    break;
                default:
                    l1.b_2.a(d4_2.b.provides(em.a_2.a), t1.c_2.e(-1343391830, new ComposeLambda(action, this.state, 2), composer), composer, 56);
                    break;
            }
        }
        return b0_2.a;
    }
}
