package app.sheet

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** material3's Icon under the invented holder of the more-actions button. */
object MoreActionsIcon {
    /** Icon(imageVector, contentDescription, modifier, tint): `default` bit 2 modifier (see r1_2.b). */
    @JvmStatic fun draw(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        r1_2.b(icon, contentDescription, modifier, tint, composer, changed, default)
}
