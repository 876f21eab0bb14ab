package app.decor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import com.lansano.rap.em.app.api.entities.AccountCallout

/** Modifiers and the app's callout banner under an invented holder. */
object Decorations {
    /** modifier.clip(shape) */
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** The account callout banner (fg.b_2.b): [withButton] shows its button, which runs [onClick]. */
    @JvmStatic fun calloutBanner(modifier: Modifier, callout: AccountCallout, withButton: Boolean, onClick: Function0<*>, composer: Composer, changed: Int) =
        fg.b_2.b(modifier, callout, withButton, onClick, composer, changed)
}
