/*
 * Handles two kinds of values for MainActivity. Kind 0 takes the combined insets-and-orientation
 * pair, and any other kind takes a failure from the in-app review flow.
 */
package app.ui5

import android.content.Intent
import android.net.Uri
import io.reactivex.rxjava3.functions.Consumer
import app.di.ViewInsets
import app.rating.RatingViewModel
import app.rating.ReviewErrorAction
import app.rating.ReviewFallbackAction
import app.review.ReviewFlowException
import com.lansano.rap.em.app.MainActivity

class MainActivityCallback(val activity: MainActivity, val kind: Int) :
    Consumer<Any> {
    override fun accept(o: Any) {
        when (this.kind) {
            0 -> {
                val pair = o as Pair<*, *>
                val viewStateService = this.activity.viewStateService
                val insets = pair.first as ViewInsets
                val insetsSubject = viewStateService.insetsSubject
                // A subject that has no value yet, or has ended, counts as no current value, so the
                // new insets are always pushed.
                val currentInsets = insetsSubject.value
                if (currentInsets != insets) {
                    insetsSubject.onNext(insets)
                }
                // The second element may be any Number; it is truncated to Int and set as the
                // requested orientation.
                this.activity.requestedOrientation = (pair.second as Number).toInt()
            }
            else -> {
                val th = o as Throwable
                // A review-flow failure records the fallback action, then opens a VIEW intent
                // whose URI is the string resource followed by the package name. startActivity
                // throws ActivityNotFoundException if nothing can open it.
                if (th is ReviewFlowException) {
                    MainActivity.NO_FLAGS
                    (this.activity.viewModel as RatingViewModel).onRatingAction(ReviewFallbackAction)
                    val packageName = this.activity.packageName
                    this.activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(
                                this.activity.getString(
                                    2132017796
                                ) + packageName
                            )
                        )
                    )
                } else if (th is Exception) {
                    // Other Exceptions record the error action and are logged; a Throwable that is
                    // not an Exception is ignored.
                    MainActivity.NO_FLAGS
                    (this.activity.viewModel as RatingViewModel).onRatingAction(ReviewErrorAction)
                    this.activity.notificationService.logException(
                        "Unexpected failure in in-app review flow.",
                        th
                    )
                }
            }
        }
    }
}
