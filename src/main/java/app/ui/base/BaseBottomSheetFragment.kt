package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.dispatch3.ErrorConsumerB
import app.dispatch3.ErrorConsumerC
import app.effects.ViewEffectConsumer
import app.feed.ui.ScreenContentLambda
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import app.state.ViewStateConsumer

/**
 * F, M, Q and c0 are final. Subclasses change only the view model and the content they render.
 */
abstract class BaseBottomSheetFragment<VS> : ch.m_2() {

    abstract val viewModel: StatefulViewModel

    var resumeSubscription: tp.b_2? = null
    val lifecycleDisposables = AutoDisposable()

    final override fun F(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(V())
        hg.f_2.I(
            view,
            t1.b_2(
                ScreenContentLambda(
                    this,
                    9
                ),
                1575626984,
                true
            )
        )
        return view
    }

    final override fun M() {
        val subscription = resumeSubscription
        // The subscription is rebuilt only when absent or disposed, and is ended at ON_PAUSE so
        // the next M subscribes again.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(rp.b_2.a())
            val logger = CrashReporter.logger
            val newSubscription = observable.subscribe(
                ViewEffectConsumer(this, 21),
                ErrorConsumerB(logger, 6)
            )
            lifecycleDisposables.add(newSubscription, x5.o_2.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        X = true
    }

    final override fun Q(
        view: View,
        bundle: Bundle?
    ) {
        val viewLifecycleOwner = v()
        viewLifecycleOwner.e()
        // The disposables follow the lifecycle read from v() each time Q runs. The valueSubject
        // subscription added below lasts until that ON_DESTROY.
        val lifecycleRegistry = viewLifecycleOwner.e
        lifecycleRegistry.B0(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(rp.b_2.a())
        val logger = CrashReporter.logger
        val subscription = observable.subscribe(
            ViewStateConsumer(this, 16),
            ErrorConsumerC(logger, 10)
        )
        lifecycleDisposables.add(subscription, x5.o_2.ON_DESTROY)
    }

    final override fun c0(bundle: Bundle?): Dialog {

        // The superclass dialog is kept, and only a show listener is added. The listener runs
        // setupBottomSheet through DialogShowListener kind 0.
        val dialog = super.c0(bundle)
        dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }

    abstract fun onResultReceived(changed: Int, composer: l1.q_2)
}
