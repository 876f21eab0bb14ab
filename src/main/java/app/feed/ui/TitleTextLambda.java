/*
 * Composes the captured text through app.sheet.l7_2.b with a fixed font weight, size and letter
 * spacing, taking only the text and its two colours from the fields.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import app.sheet.l7_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: TitleTextLambda
public final class TitleTextLambda implements Function2 {
    public final String text;
    public final long backgroundColor;
    public final long textColor;

    /**
     * textColor is listed before backgroundColor here, and invoke passes them to l7_2.b in that
     * same order.
     */
    public TitleTextLambda(String text, long textColor, long backgroundColor) {
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Skip when nothing changed since the last composition
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            // Jumps the composer past this group without calling l7_2.b, so the earlier output
            // stays in place.
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.text.font.FontWeight weight = l3.s_2.e;
            // The size comes from the integer 30 and the spacing from 0.37, each passed through an
            // il.a0_2 helper.
            long size = il.a0_2.s(30);
            long spacing = il.a0_2.r(0.37);
            l7_2.b(this.text, null, this.textColor, this.backgroundColor, null, weight, spacing, null, size, 0, false, 0, 0, null, composer, 12779520, 6, 129874);
        }
        return Unit.INSTANCE;
    }
}
