/*
 * A suspend block that keeps a tab index in step with the selected program type in a
 * HomeViewState. When not loading, it finds the selected type's position in typesList. If that
 * differs from the current index, it records it as the target and launches a follow-up job in the
 * given scope. create copies every captured value into a fresh job bound to a new completion, and
 * invoke runs that copy.
 */
package app.episode.ui

import app.core.getIntValue
import app.core.setIntValue
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import app.episodes2.HomeViewState
import app.concurrent.CoroutineLauncher
import app.concurrent.TaskScope
import app.callbacks2.ListStateHolder
import app.core.IntStateHolder
import app.dispatch9.ResultUnwrapper
import app.suspend.SuspendBlock
import app.continuation.Completion

class ProgramTypeSelectionJob(
    val state: HomeViewState,
    val typesList: ArrayList<ProgramTypeConfigData>,
    val currentIndexState: IntStateHolder,
    val scope: TaskScope,
    val targetIndexState: IntStateHolder,
    val scrollStates: ListStateHolder,
    val onProgramTypeSelected: (Any?) -> Any?,
    completion: Completion?
) : SuspendBlock(2, completion), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: Completion?): Completion {
        return ProgramTypeSelectionJob(state, typesList, currentIndexState, scope, targetIndexState, scrollStates, onProgramTypeSelected, completion)
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        val job = create(p0 as TaskScope, p1 as Completion) as ProgramTypeSelectionJob
        job.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // A failed result from the prior step is thrown here before any state is read.
        ResultUnwrapper.throwOnFailure(result)
        val homeViewState = this.state
        if (!homeViewState.isLoading) {
            val arrayList = this.typesList
            var selected: ProgramTypeConfigData? = null
            for (next in arrayList) {
                if (next.programType == homeViewState.selectedProgramType) {
                    selected = next
                    break
                }
            }
            // Example: types [A, B, C] with C selected gives 2. With no match, selected stays
            // null, indexOf gives -1 for a list without null entries, and the index falls back to
            // 0.
            val indexOf = arrayList.indexOf(selected)
            val num2: Int? = if (indexOf == -1) null else indexOf
            val i2 = num2 ?: 0
            // Only switch when the selected program type moved to another tab.
            if (i2 != this.currentIndexState.getIntValue()) {
                this.targetIndexState.setIntValue(i2)
                CoroutineLauncher.launch(this.scope, null, null, ProgramTypeSelectionJobHelper(false, this.scrollStates, i2, this.onProgramTypeSelected, arrayList, this.currentIndexState, null), 3)
            }
        }
        return Unit
    }
}
