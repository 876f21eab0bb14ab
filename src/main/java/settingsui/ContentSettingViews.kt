package settingsui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.account.ProfileScreens
import app.content.ContentSetting

/** The content settings' row (ProfileScreens.ContentSettingRow) under the name the lowered list calls it by. */
object ContentSettingViews {
    /** ContentSettingRow(modifier, setting, color, onValueChange) with its `default` mask (bit 0 modifier) */
    @JvmStatic fun FeedItemScaffold2(modifier: Modifier?, setting: ContentSetting, color: Long, onValueChange: Function1<*, *>, composer: Composer, changed: Int, default: Int) =
        ProfileScreens.ContentSettingRow(modifier, setting, color, onValueChange, composer, changed, default)
}
