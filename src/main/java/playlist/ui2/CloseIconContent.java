/*
 * Composable content that draws a close icon. invoke either takes the skip path when the change
 * flags and the composer allow it, or draws the icon from a 24 by 24 vector named "Filled.Close".
 * That vector is built on the first draw and cached in jr.a_2.a for later calls. A single shared
 * INSTANCE is exposed for reuse, as in ScreenStyles.
 */
package playlist.ui2;

import app.theme.CustomColorsDefaults;
import e2.o0_2;
import e2.t_2;
import hr.n_2;
import app.sheet.r1_2;
import k2.e_2;
import k2.f_2;
import k2.g0_2;
import l1.q_2;
import nr.j0_2;
import tq.b0_2;

//@formatter:off
public final class CloseIconContent implements n_2 {

    public static final CloseIconContent INSTANCE;

    @Override
    public final Object invoke(Object composer, Object changed) {
        // nothing changed and recomposition may be skipped
        if ((((Number)changed).intValue() & 3) == 2 && ((q_2)composer).z()) {
            ((q_2)composer).Q();
        } else {
            f_2 icon = jr.a_2.a;
            // the close icon is built once and cached
            if (icon == null) {
                int fillType = g0_2.a;
                o0_2 brush = new o0_2(t_2.b);
                e_2 builder = new e_2("Filled.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                b9.q_2 path = new b9.q_2(2);
                // The twelve points outline an X that spans 5 to 19 on both axes, with its arms
                // crossing at 12, 12.
                path.n(19.0F, 6.41F);
                path.l(17.59F, 5.0F);
                path.l(12.0F, 10.59F);
                path.l(6.41F, 5.0F);
                path.l(5.0F, 6.41F);
                path.l(10.59F, 12.0F);
                path.l(5.0F, 17.59F);
                path.l(6.41F, 19.0F);
                path.l(12.0F, 13.41F);
                path.l(17.59F, 19.0F);
                path.l(19.0F, 17.59F);
                path.l(13.41F, 12.0F);
                path.g();
                e_2.a(builder, path.a, brush);
                icon = builder.b();
                jr.a_2.a = icon;
            }

            // Runs on every non-skipped call with the cached icon, a text looked up through
            // j0_2.V, and the icon tint from the current custom colors.
            r1_2.b(icon, j0_2.V(2132017298, (q_2)composer), null, CustomColorsDefaults.currentCustomColors((q_2)composer).iconTint, (q_2)composer, 0, 4);
        }

        return b0_2.a;
    }

    public CloseIconContent() {
    }

    static {
        CloseIconContent instance = new CloseIconContent();
        INSTANCE = instance;
    }
}
