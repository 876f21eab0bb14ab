package app.ui.base

import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dispatch3.ErrorConsumer
import app.dispatch3.ErrorConsumerC
import app.events.ScreenEventConsumer
import app.feed.ui.ScreenContentLambda
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import app.state.ViewStateConsumer

abstract class BaseFragment<VS> : androidx.fragment.app.b_2(), x5.s_2 {
    abstract val viewModel: StatefulViewModel

    var resumeSubscription: tp.b_2? = null

    val lifecycleDisposables = AutoDisposable()

    open fun initViews() {

    }

    override fun E(bundle: Bundle?) {
        super.E(bundle)
        // initViews runs after super.E, and the base version does nothing.
        initViews()
    }

    override fun F(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(V())
        hg.f_2.I(
            view,
            t1.b_2(
                ScreenContentLambda(
                    this,
                    8
                ),
                -1610508128,
                true
            )
        )
        return view
    }

    override fun M() {
        val subscription = resumeSubscription
        // This is the same pattern as the other bases: subscribe when absent or disposed, and end
        // the subscription at ON_PAUSE so resume starts it again.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(rp.b_2.a())
            val logger = CrashReporter.logger
            val newSubscription = observable.subscribe(
                ViewStateConsumer(this, 15),
                ErrorConsumerC(logger, 9)
            )
            lifecycleDisposables.add(newSubscription, x5.o_2.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        // X is set whether or not a subscription was created.
        X = true
    }

    override fun Q(
        view: View, bundle: Bundle?
    ) {
        // lifecycleDisposables is bound to the owner returned by v() each time Q runs. Entries
        // added in M use the same AutoDisposable.
        val viewLifecycleOwner = v()
        viewLifecycleOwner.e()
        viewLifecycleOwner.e.B0(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(rp.b_2.a())
        val logger = CrashReporter.logger
        val subscription = observable.subscribe(
            ScreenEventConsumer(this, 14),
            ErrorConsumer(logger, 13)
        )

        // The valueSubject subscription is created per view and lasts until ON_DESTROY.
        disposeOnDestroy(this, subscription)
    }

    open fun handleAction(action: ScreenAction) {}

    open fun onStateChanged(state: Any?) {}

    companion object {
        fun disposeOnDestroy(scope: BaseFragment<*>, autoDisposable: tp.b_2) {
            scope.lifecycleDisposables.add(autoDisposable, x5.o_2.ON_DESTROY)
        }
    }

    /**
     * Only MODE_NIGHT_YES counts as dark. Automatic night mode returns false even when the screen
     * is dark.
     */
    fun isDarkTheme(): Boolean {
        val uiModeManager =
            V().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
    }

    abstract fun onResultReceived(changed: Int, composer: l1.q_2)
}
