package app.dispatch3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import dialog.DialogActionsContent
import lambda.ComposableLambdas
import material.MaterialLocals
import runtime.Composables
import runtime.Composer
import androidx.compose.runtime.MutableState
import runtime.getValue
import runtime.isSkipping
import text.TextStyle
import theme.DialogTheme

/**
 * The download dialog's dismiss-button slot: while [state] holds true, the action that cancels the download
 * ([target]) and closes the dialog ([payload]), in [extra]'s style. Type 0 of the R8 group
 * DownloadProgressDialogContent, moved here (its other types are other screens' content and stay out with it).
 */
public class DismissButtonLambda : Function2<Any?, Any?, Any?> {
    public val type: Int

    public val state: MutableState<*>

    public val target: Any

    public val payload: Any

    public val extra: Any

    public constructor(state: MutableState<*>, target: Function0<*>, payload: Function0<*>, extra: TextStyle) {
        this.type = 0
        this.state = state
        this.target = target
        this.payload = payload
        this.extra = extra
    }


    public override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        // Skip only when the inputs are unchanged and the composer allows skipping.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else if (this.state.getValue() as Boolean) {
            // The actions are composed with the dialog theme provided through the material
            // local.
            Composables.provideLocal(
                MaterialLocals.materialLocal.provides(DialogTheme.providedValue),
                ComposableLambdas.rememberLambda(
                    2020683946,
                    DialogActionsContent(this.target as Function0<*>, this.payload as Function0<*>, this.extra as TextStyle, 1),
                    composer
                ),
                composer,
                56
            )
        }
        return Unit
    }

    /** The slot as PostStatsPanel shows it, inside a composable lambda. */
    @Composable
    public operator fun invoke() {
        invoke(currentComposer, 0)
    }
}
