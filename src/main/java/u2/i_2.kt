package u2

import androidx.compose.ui.layout.ContentScale

/** ContentScale.Companion under its R8 name. */
object i_2 {
    @JvmField val a: ContentScale = ContentScale.Crop
    @JvmField val b: ContentScale = ContentScale.Fit
}
