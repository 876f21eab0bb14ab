/*
 * Runs one of four user actions on the main screen, chosen by kind, and every branch ends by
 * clearing loadingState. Kinds 0, 1 and 2 send RateClicked, LaterClicked or DismissClicked to the
 * RatingViewModel. Kind 0 also requests the in-app review flow, and any other kind installs a
 * downloaded update.
 */
package app.ui5

import androidx.compose.runtime.MutableState
import app.ui.base.BaseActivity
import com.lansano.rap.em.app.MainActivity
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Single
import rx.TaskSingleSource
import viewmodel.DismissClicked
import viewmodel.LaterClicked
import viewmodel.RateClicked
import app.rating.RatingViewModel

class MainActivityAction(
    private val activity: MainActivity,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {

            // Requests the in-app review flow.
            0 -> {
                val m_ = activity.viewModel as RatingViewModel

                m_.onEvent(RateClicked)

                val task = activity.reviewManager.requestReviewFlow()

                // The review task becomes a Single on the activity's schedulers, is unwrapped with
                // get() and passed to MainActivityThemer. Success goes to MainScreenHandler kind
                // 3, which sends ReviewFlowCompleted, and errors go to MainActivityCallback kind
                // 1.
                val scheduled = Single.create(TaskSingleSource(task))
                    .applySchedulers(activity.schedulers)
                val single = scheduled.map { it.get() }.flatMap(MainActivityThemer(activity))
                val observer = single.subscribe(MainScreenHandler(activity, 3), MainActivityCallback(activity, 1))
                BaseActivity.disposeOnDestroy(activity, observer)

                // Cleared right after subscribing, without waiting for the review flow's result.
                loadingState.value = false
            }


            1 -> {
                val m_ = activity.viewModel as RatingViewModel

                m_.onEvent(LaterClicked)
                loadingState.value = false
            }

            2 -> {
                val m_ = activity.viewModel as RatingViewModel

                m_.onEvent(DismissClicked)
                loadingState.value = false
            }

            // Installs a downloaded flexible update.
            else -> {
                activity.getAppUpdateManager().completeUpdate()

                loadingState.value = false
            }
        }
    }
}
