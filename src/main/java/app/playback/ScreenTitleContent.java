/*
 * Stateless shared instance that renders a screen title: a string resource drawn in the custom
 * theme's content colour, at 16 sp, with heading weight.
 */
package app.playback;

import app.functions.TwoArgAction;
import app.lang.VoidResult;
import app.res.StringResources;
import app.runtime.UiComposer;
import app.sheet.TextLabel;
import app.text.TextWeight;
import app.theme.CustomColorsDefaults;
import app.ui.support.UiHelpers;

public final class ScreenTitleContent implements TwoArgAction {
    public static final ScreenTitleContent INSTANCE = new ScreenTitleContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // When the low two bits of the flag argument equal 2 and the composer is skipping, the
        // body is skipped. For example, flags 6 (6 & 3 = 2) allow skipping, while flags 7 (7 & 3 =
        // 3) always render.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String strV = StringResources.stringResource(2132017799, composer);
            long j = CustomColorsDefaults.currentCustomColors(composer).contentColor;
            TextWeight weight = TextWeight.HEADING;
            TextLabel.render(strV, null, j, UiHelpers.packIntSp(16), null, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
        }
        return VoidResult.INSTANCE;
    }
}
