package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dispatch3.ErrorConsumer
import app.dispatch3.ErrorConsumerB
import app.effects.ViewEffectConsumer
import app.events.ScreenEventConsumer
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter

/**
 * Subclasses supply only viewModel and content. View creation, the resume subscription and the
 * dialog are final.
 */
abstract class BaseDialogFragment<VS> : t5.p_2() {
    abstract val viewModel: StatefulViewModel

    var resumeSubscription: tp.b_2? = null
    val lifecycleDisposables = AutoDisposable()

    override fun E(bundle: Bundle?) {
        super.E(bundle)
        // The disposables are bound to h0 before anything is added, so the ON_DESTROY entry below
        // follows that lifecycle.
        h0.B0(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(rp.b_2.a())
        val logger = CrashReporter.logger
        val subscription = observable.subscribe(
            ViewEffectConsumer(this, 20),
            ErrorConsumerB(logger, 5)
        )
        // Unlike the resume subscription, this one lasts across pauses until ON_DESTROY.
        lifecycleDisposables.add(subscription, x5.o_2.ON_DESTROY)
    }

    final override fun F(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(V())
        hg.f_2.I(
            view,
            t1.b_2(
                DialogContentLambda(this, 1),
                -14551216,
                true
            )
        )
        return view
    }

    final override fun M() {
        val subscription = resumeSubscription
        // The resume subscription is rebuilt only when absent or disposed. ON_PAUSE disposes it,
        // so the next M subscribes again.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(rp.b_2.a())
            val logger = CrashReporter.logger
            val newSubscription = observable.subscribe(
                ScreenEventConsumer(this, 13),
                ErrorConsumer(logger, 12)
            )
            lifecycleDisposables.add(newSubscription, x5.o_2.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        // X is set on every call, whether or not a new subscription was made.
        X = true
    }

    /**
     * The dialog gets its own ComposeView, separate from the one F returns. The two use
     * DialogContentLambda kinds 0 and 1.
     */
    final override fun c0(bundle: Bundle?): Dialog {
        val dialog = Dialog(V())
        val view = ComposeView(V())
        hg.f_2.I(
            view,
            t1.b_2(
                DialogContentLambda(this, 0),
                -588265908,
                true
            )
        )
        dialog.setContentView(view)
        return dialog
    }

    abstract fun onResultReceived(changed: Int, composer: l1.q_2)
}
