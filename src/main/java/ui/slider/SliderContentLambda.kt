/*
 * A two-argument composable function that draws the slider content. It casts the first argument to
 * a Composer and passes the captured range, fraction, textStyle and content to
 * ResultUnwrapper.sliderContent. The flags constructor argument is not stored, and both kind
 * branches run the same call.
 */
package ui.slider

import hr.TwoArgAction
import l1.ChangedFlags
import l1.Composer
import lb.ImageCacheOwner
import hr.Action
import x1.Modifier2
import app.dispatch9.ResultUnwrapper

class SliderContentLambda(
    val range: ImageCacheOwner,
    val fraction: Action,
    val textStyle: Modifier2,
    val content: SliderContent,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.Lambda<Any?>(2), TwoArgAction {

    override fun invoke(o: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o as Composer
                (changed as Number).toInt()
                val updatedFlags = ChangedFlags.updateChangedFlags(1073741825)
                ResultUnwrapper.sliderContent(range, fraction, textStyle, content, composer, updatedFlags)
                return Unit
            }
            else -> {
                val composer = o as Composer
                (changed as Number).toInt()
                val updatedFlags = ChangedFlags.updateChangedFlags(1073741825)
                ResultUnwrapper.sliderContent(range, fraction, textStyle, content, composer, updatedFlags)
                return Unit
            }
        }
    }
}
