/*
 * Holds two kinds of content in three untyped slots plus a boolean, chosen by kind. Kind 0 casts
 * the slots to hr.a_2, k2.f_2 and String for c4_2.h. Other kinds cast them to d0.k, c1.d0_2 and
 * e2.m0_2 for j2_2.a.a.
 */
package app.feed.ui;

import app.coroutine.j2_2;
import app.sheet.c4_2;

public final class ThemedContent implements hr.n_2 {
    public final int kind;
    public final boolean flag;
    public final Object first, second, third;

    public ThemedContent(Object first, Object second, Object third, boolean hasContent, int kind) {
        this.kind = kind;
        this.flag = hasContent;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        switch (kind) {
            case 0:
                l1.q_2 composer = (l1.q_2) currentComposer;
                // z() is checked only when the low two bits of changed equal 2, as with 6. For 1
                // or 3 the flag branch runs, and with flag false nothing is called.
                if ((((Number) changed).intValue() & 3) == 2 && composer.z()) {
                    composer.Q();
                } else if (flag) {
                    c4_2.h((hr.a_2) first, null, false, null, t1.c_2.e(-1148338820, new ComposableContentLambda(1, (k2.f_2) second, (String) third), composer), composer, 196608, 30);
                }
                break;
            default:
                composer = (l1.q_2) currentComposer;
                int flags = ((Number) changed).intValue();
                // For changed 2, N receives 0 and false; for 3, it receives 1 and true.
                if (composer.N(flags & 1, (flags & 3) != 2)) {
                    j2_2.a.a(this.flag, (d0.k) this.first, (c1.d0_2) this.second, (e2.m0_2) this.third, 0.0F, 0.0F, composer, 12582912);
                } else {
                    composer.Q();
                }
                break;
        }
        return tq.b0_2.a;
    }
}
