package app.ui5

import androidx.compose.runtime.MutableState
import app.ui.base.BaseActivity
import com.lansano.rap.em.app.MainActivity
import extensions.applySchedulers
import rx.TaskSingleSource
import viewmodel.DismissClicked
import viewmodel.LaterClicked
import viewmodel.RateClicked
import app.rating.RatingViewModel

/**
 * kind selects the action. Every branch clears loadingState after starting its action.
 */
class MainActivityAction(
    private val activity: MainActivity,
    private val loadingState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {

            // Requests the in-app review flow.
            0 -> {
                val m_ = activity.getViewModel() as RatingViewModel

                m_.onEvent(RateClicked)

                val task = activity.reviewManager.requestReviewFlow()

                // The review request runs on the activity's schedulers. Success goes to
                // MainScreenHandler kind 3, which sends ReviewFlowCompleted, and errors go to the
                // activity's error consumer.
                val scheduled = gq.b_2(TaskSingleSource(task), 0)
                    .applySchedulers(activity.schedulersProvider)
                val single = gq.f_2(scheduled, ReviewFlowLauncher(activity), 0)
                val observer = aq.g_2(1, MainScreenHandler(activity, 3), ActivityErrorConsumer(activity, 1))
                single.c(observer)
                BaseActivity.addDisposable(activity, observer)

                // Cleared as soon as the request is subscribed, not when the review flow finishes.
                loadingState.value = false
            }


            1 -> {
                val m_ = activity.getViewModel() as RatingViewModel

                m_.onEvent(LaterClicked)
                loadingState.value = false
            }

            2 -> {
                val m_ = activity.getViewModel() as RatingViewModel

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
