/*
 * Recomputes two pieces of form state from the current input: whether visibleState is on, and
 * which error label, if any, labelState holds. invoke creates a fresh instance and runs its body
 * at once, so each call reads the latest textState and subtitleState values.
 */
package login

import android.content.res.Resources
import l1.y0_2
import app.dispatch9.f_2
import text.AppContext
import validation.InputRule
import validation.InputWorker
import validation.Worker
import xq.c_2

/**
 * Validates the current input and updates the visibility and error label states.
 */
class LabelVisibilityCoroutine(
    val settings: InputWorker,
    val enabled: Boolean,
    val resources: Resources?,
    val textState: y0_2<String>,
    val subtitleState: y0_2<String>,
    val visibleState: y0_2<Boolean>,
    val labelState: y0_2<String?>,
    continuation: c_2<*>,
) : zq.i_2(2, continuation), hr.n_2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: c_2<*>): c_2<tq.b0_2> =
        LabelVisibilityCoroutine(settings, enabled, resources, textState, subtitleState, visibleState, labelState, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1 as gu.b0_2, p2 as c_2<*>) as LabelVisibilityCoroutine
        val unit = tq.b0_2.a
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        f_2.V(result)
        val worker: Worker = settings
        val isPlaying = (worker.rule as InputRule).invoke(textState.value) as Boolean
        val hasText = subtitleState.value.length > 0
        // Visible only when the rule accepts the text, the subtitle is non-empty and enabled is
        // false.
        visibleState.value = isPlaying && hasText && !enabled
        // resources must be non-null here even when the label ends up unused, or !! throws.
        val label = (worker.label as AppContext).resolve(resources!!).toString()
        // The label appears only for rejected non-empty text; empty text clears it, so an
        // untouched field shows no error.
        labelState.value = if (!isPlaying && textState.value.length > 0) label else null
        return tq.b0_2.a
    }
}
