package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * onCreateView, onResume, onViewCreated and onCreateDialog are final. Subclasses change only the view model and the content they render.
 */
abstract class BaseBottomSheetFragment<VS> : BottomSheetDialogFragment() {

    abstract val viewModel: StatefulViewModel<*>

    var resumeSubscription: Disposable? = null
    val lifecycleDisposables = AutoDisposable()

    final override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(requireContext())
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

    final override fun onResume() {
        val subscription = resumeSubscription
        // The subscription is rebuilt only when absent or disposed, and is ended at ON_PAUSE so
        // the next onResume subscribes again.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(AndroidSchedulers.mainThread())
            val logger = CrashReporter.logger
            // The sheet base declares no event handler: each event is taken and dropped.
            val newSubscription = observable.subscribe(
                { },
                { logger.e(it) }
            )
            lifecycleDisposables.add(newSubscription, Lifecycle.Event.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        super.onResume()
    }

    final override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        // The disposables follow the view's lifecycle read each time onViewCreated runs. The
        // valueSubject subscription added below lasts until that ON_DESTROY.
        val lifecycleRegistry = viewLifecycleOwner.lifecycle
        lifecycleRegistry.addObserver(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(AndroidSchedulers.mainThread())
        val logger = CrashReporter.logger
        // Nor a state handler: Content reads the state itself.
        val subscription = observable.subscribe(
            { },
            { logger.e(it) }
        )
        lifecycleDisposables.add(subscription, Lifecycle.Event.ON_DESTROY)
    }

    final override fun onCreateDialog(bundle: Bundle?): Dialog {

        // The superclass dialog is kept, and only a show listener is added. The listener runs
        // setupBottomSheet through DialogShowListener kind 0.
        val dialog = super.onCreateDialog(bundle)
        dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }

    @Composable
    abstract fun Content()
}
