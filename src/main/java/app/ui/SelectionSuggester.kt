/*
 * Runs as a suspend body that receives a text classifier and asks it for a suggested selection
 * within sourceText, around the range packed in selectionRange. It returns the suggested range
 * packed in a RangeResult. Below API 31, or when the suggestion has no classification, it hands
 * the range and classifier to Counter.updateSelection. Otherwise it takes stateHolder's selection
 * lock and writes a SelectionResult into its classification state. Fields keep locals alive across
 * suspension points, and pending records which point to resume at.
 */
package app.ui

import android.os.Build
import android.support.v4.media.session.TextClassifierCompat
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import basics.Unit
import app.playback.support.ApiCompat2
import continuations.Continuation
import functions.TwoArgFunction
import app.coroutine2.CoroutineState
import locks.SuspendLock
import locks.SuspendLockImpl
import app.dispatch9.ResultUnwrapper
import runtime.StateCell
import suspension.SuspendLambda
import text.RangeResult
import text.TextRanges

/**
 * Asks a [TextClassifier] for a suggested selection and, when a classification comes with it,
 * stores it on [stateHolder] under its lock.
 */
class SelectionSuggester(
    @JvmField val selectionRange: Long,
    @JvmField val stateHolder: Counter,
    @JvmField val sourceText: CharSequence,
    continuation: Continuation?,
) : SuspendLambda(2, continuation), TwoArgFunction {

    /**
     * Holds the lock while the classification is written, kept so the pending 1 resume can unlock
     * it.
     */
    @JvmField
    var scope: SuspendLockImpl? = null

    @JvmField
    var state: Counter? = null

    @JvmField
    var currentText: CharSequence? = null

    /**
     * Packed start and end of the suggested selection, saved before each suspension.
     */
    @JvmField
    var step: Long = 0

    /**
     * Resume label: 0 on the first run, 1 after waiting for the lock, 2 after updateSelection. Any
     * other value throws.
     */
    @JvmField
    var pending: Int = 0

    /**
     * Holds the classifier passed to create until the classification path replaces it with the
     * TextSelection.
     */
    @JvmField
    var selection: Any? = null

    override fun create(value: Any?, completion: Continuation): Continuation {
        val copy = SelectionSuggester(selectionRange, stateHolder, sourceText, completion)
        copy.selection = value
        return copy
    }

    override fun invoke(classifier: Any?, completion: Any?): Any? =
        (create(classifier as TextClassifier, completion as Continuation) as SelectionSuggester).invokeSuspend(Unit.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        var b: Long
        run block@{
            val y: CharSequence
            val s: Counter
            val a1: SuspendLock
            val sel: TextSelection
            if (pending == 0) {
                ResultUnwrapper.throwIfFailure(result)
                val classifier = this.selection as TextClassifier
                TextClassifierCompat.checkApi()
                // The request covers the start and end unpacked from selectionRange and uses the
                // holder's locales.
                val builder = TextClassifierCompat.newRequestBuilder(
                    RangeResult.start(selectionRange),
                    RangeResult.end(selectionRange),
                    sourceText,
                ).setDefaultLocales(stateHolder.locales())
                // The request is extended through ApiCompat2 only on API 31 and later, matching
                // the version check below.
                if (Build.VERSION.SDK_INT >= 31) {
                    ApiCompat2.includeTextClassification(builder)
                }
                sel = classifier.suggestSelection(builder.build())
                b = TextRanges.packRange(sel.getSelectionStartIndex(), sel.getSelectionEndIndex())
                // Without a classification, the range goes to Counter.updateSelection. Setting
                // pending to 2 makes a resumed call return the saved range without touching the
                // lock.
                if (Build.VERSION.SDK_INT < 31 || sel.getTextClassification() == null) {
                    step = b
                    pending = 2
                    if (Counter.updateSelection(stateHolder, sourceText, b, classifier, this) !== suspended) return@block
                    return suspended
                }
                y = sourceText
                s = stateHolder
                val lock = s.selectionLock
                this.selection = sel
                this.scope = lock
                this.state = s
                this.currentText = y
                step = b
                pending = 1
                // If the lock suspends, the pending 1 branch restores the locals from the fields
                // before writing.
                if (lock.lock(this) === suspended) return suspended
                a1 = lock
            } else if (pending == 1) {
                b = step
                y = currentText!!
                s = state!!
                a1 = scope!!
                sel = selection as TextSelection
                ResultUnwrapper.throwIfFailure(result)
            } else if (pending == 2) {
                b = step
                ResultUnwrapper.throwIfFailure(result)
                return@block
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The classification is non-null on this path, which is taken only after the check
            // above found one. The finally block releases the lock even if setValue throws.
            try {
                (s.classificationState as StateCell).setValue(
                    SelectionResult(y, b, sel.getTextClassification()!!)
                )
            } finally {
                a1.unlock(null)
            }
        }
        // Every completing path returns the suggested range, not the requested one.
        return RangeResult(b)
    }
}
