/*
 * Composes a single text label: a string resource is read through j0_2.V and passed to l7_2.b with
 * the textLabel color of the current custom colors.
 */
package app.dispatch3;

import app.theme.CustomColorsDefaults;
import kotlin.jvm.functions.Function2;
import app.sheet.l7_2;
import app.ui.support.a0_2;
import androidx.compose.runtime.Composer;
import l3.s_2;
import nr.j0_2;
import tq.b0_2;

public final class ContentLambda implements Function2 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object _composer, Object changed) {
        Composer composer = (Composer) _composer;
        // The label is rendered unless the low two bits of changed equal 2 and the composer can
        // skip, which is the same skip test written inverted.
        if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
            String publishedLabel = j0_2.V(2132017371, composer);
            l7_2.b(publishedLabel, null, CustomColorsDefaults.currentCustomColors(composer).textLabel, a0_2.s(16), null, s_2.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
        } else {
            composer.skipToGroupEnd();
        }
        return b0_2.a;
    }
}
