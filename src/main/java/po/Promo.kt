/*
 * Holds the promo banner's composable callbacks. c_2 draws the hero card's content by stacking a
 * cropped background image under PromoSection's text block. a_2 and b_2 call PromoBanner and
 * PromoSection again with their captured arguments when Compose recomposes those scopes. Colours
 * travel as packed Long values, and the recomposition callbacks set bit 0 of the stored flags,
 * Compose's force bit, so the rerun is not skipped.
 */
package po

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.marketing.ui.PromoBanners
import coil.compose.AsyncImage
import compose.lowered.callComposable
import compose.lowered.colorOf

// The marketing hero's lambdas (PromoBanners), found in no file: written from their calls.

/**
 * The hero card's content: the hero's image behind its text block (PromoSection), whose button runs [onTap].
 * [animate] (the hero's RGB animation) is not drawn.
 */
class c_2(
    private val animate: Boolean, private val imageUrl: String, private val caption: String, private val captionColor: Long,
    private val title: String, private val titleColor: Long, private val description: String,
    private val descriptionColor: Long, private val buttonText: String, private val buttonTextColor: Long,
    private val buttonColor: Long, private val onTap: Function0<*>,
) : Function3<Any?, Composer, Int, Unit> {
    /**
     * The scope and the incoming flags are not read; callComposable runs the body in the given
     * composer with 0 flags.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = callComposable(composer, 0) {
        // The Box's height comes from PromoSection alone, because the image uses matchParentSize
        // below.
        Box(Modifier.fillMaxWidth()) {
            // matchParentSize sizes the image to the Box after measurement without changing the
            // Box's size, and Crop scales the image to fill that area, trimming any overflow.
            AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            // largeTitle is fixed to false, and onTap is cast to the Any?-returning type
            // PromoSection expects.
            PromoBanners.PromoSection(
                Modifier, caption, captionColor, title, titleColor, description, descriptionColor, buttonText,
                buttonTextColor, buttonColor, false, onTap as Function0<Any?>, androidx.compose.runtime.currentComposer, 0,
            )
        }
    }
}

/** PromoBanner's restart: the same call again, its first flags word marked changed. */
class a_2(
    private val modifier: Modifier?, private val bgColor: Long, private val imageUrl: String, private val caption: String,
    private val captionColor: Long, private val title: String, private val titleColor: Long,
    private val description: String, private val descriptionColor: Long, private val buttonText: String,
    private val buttonTextColor: Long, private val buttonColor: Long, private val animate: Boolean,
    private val onTap: Function0<Any?>, private val changed: Int, private val changed1: Int, private val default: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming int is ignored. Only the first flags word gains the force bit, changed1 only
     * goes through updateChangedFlags, and default keeps its bits so omitted arguments still take
     * their defaults.
     */
    override fun invoke(composer: Composer, ignored: Int) = PromoBanners.PromoBanner(
        modifier, bgColor, imageUrl, caption, captionColor, title, titleColor, description, descriptionColor, buttonText,
        buttonTextColor, buttonColor, animate, onTap, composer, compose.lowered.Compiled.updateChangedFlags(changed or 1),
        compose.lowered.Compiled.updateChangedFlags(changed1), default,
    )
}

/** PromoSection's restart: the same call again, its flags marked changed. */
class b_2(
    private val modifier: Modifier, private val caption: String, private val captionColor: Long, private val title: String,
    private val titleColor: Long, private val description: String, private val descriptionColor: Long,
    private val buttonText: String, private val buttonTextColor: Long, private val buttonColor: Long,
    private val largeTitle: Boolean, private val onClick: Function0<Any?>, private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The same rerun for PromoSection, which has a single flags word and no default mask.
     */
    override fun invoke(composer: Composer, ignored: Int) = PromoBanners.PromoSection(
        modifier, caption, captionColor, title, titleColor, description, descriptionColor, buttonText, buttonTextColor,
        buttonColor, largeTitle, onClick, composer, compose.lowered.Compiled.updateChangedFlags(changed or 1),
    )
}
