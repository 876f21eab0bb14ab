package theme

import android.os.Looper
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import app.theme.CustomColors
import app.theme.CustomColorsDefaults
import app.theme.TextStyles
import app.theme.ThemeTextStyles
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemedContentTest {
    /** A screen's content sees the app's light palette, colour scheme and typography (the system is not dark). */
    @Test
    fun screenContentIsInTheAppTheme() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var colors: CustomColors? = null
        var scheme: ColorScheme? = null
        var typography: Typography? = null
        val view = ComposeView(activity)
        view.setThemedContent {
            colors = CustomColorsDefaults.currentCustomColors(currentComposer)
            scheme = MaterialTheme.colorScheme
            typography = MaterialTheme.typography
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(CustomColorsDefaults.lightCustomColors, colors)
        assertSame(ThemeTextStyles.lightStyle, scheme)
        assertSame(TextStyles.textStyles, typography)
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
