package app.dispatch3

import java.util.Locale
import material.Texts
import resources.StringResources
import runtime.Composer
import runtime.isSkipping
import text.TextStyle

/**
 * The download dialog's button labels, upper-cased in [request]'s style: variant 0 the cancel action's (string
 * 2132017229), 1 the confirm button's (2132017230), any other 2132017797. Moved here from the R8 group
 * DownloadButtonContent, whose variant 2 (a text field's minimum size, foundation's internals) stays out with it.
 */
public class DownloadButtonLabel(
    public val request: TextStyle,
    public val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    public override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Nothing to redraw when the inputs are unchanged and skipping is allowed.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
                    val label: String = StringResources.stringResource(2132017229, composer).uppercase(Locale.ROOT)
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, request, composer, 0, 0, 65534)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val label: String = StringResources.stringResource(2132017230, composer).uppercase(Locale.ROOT)
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, request, composer, 0, 0, 65534)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val label: String = StringResources.stringResource(2132017797, composer).uppercase(Locale.ROOT)
                    Texts.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, request, composer, 0, 0, 65534)
                }
                return Unit
            }
        }
    }
}
