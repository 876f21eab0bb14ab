package xa

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import compose.lowered.callComposable

/** Coil's AsyncImageKt under its R8 name. */
object q_2 {
    /** AsyncImage(model, contentDescription, modifier, contentScale, colorFilter) (R8 kept these; the rest take their defaults) */
    @JvmStatic fun c(
        model: Any?, contentDescription: String?, modifier: Modifier?, contentScale: ContentScale?, colorFilter: ColorFilter?,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        AsyncImage(
            model = model, contentDescription = contentDescription, modifier = modifier ?: Modifier,
            contentScale = contentScale ?: ContentScale.Fit, colorFilter = colorFilter,
        )
    }
}
