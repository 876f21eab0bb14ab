package app.ui.base

import theme.setThemedContent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subclasses supply only viewModel and content. View creation, the resume subscription and the
 * dialog are final.
 */
abstract class BaseDialogFragment<VS> : DialogFragment() {
    abstract val viewModel: StatefulViewModel<*>

    var resumeSubscription: Disposable? = null
    val lifecycleDisposables = AutoDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The disposables are bound to the fragment's lifecycle before anything is added, so the
        // ON_DESTROY entry below follows that lifecycle.
        lifecycle.addObserver(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(AndroidSchedulers.mainThread())
        val logger = CrashReporter.logger
        // The dialog base declares no state handler: each value is taken and dropped.
        val subscription = observable.subscribe(
            { },
            { logger.e(it) }
        )
        // Unlike the resume subscription, this one lasts across pauses until ON_DESTROY.
        lifecycleDisposables.add(subscription, Lifecycle.Event.ON_DESTROY)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setThemedContent { Content() }
        return view
    }

    final override fun onResume() {
        val subscription = resumeSubscription
        // The resume subscription is rebuilt only when absent or disposed. ON_PAUSE disposes it,
        // so the next onResume subscribes again.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(AndroidSchedulers.mainThread())
            val logger = CrashReporter.logger
            // Nor an event handler: each event is taken and dropped.
            val newSubscription = observable.subscribe(
                { },
                { logger.e(it) }
            )
            lifecycleDisposables.add(newSubscription, Lifecycle.Event.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        // super runs on every call, whether or not a new subscription was made.
        super.onResume()
    }

    /**
     * The dialog gets its own ComposeView, separate from the one onCreateView returns. Both show
     * Content.
     */
    final override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val view = ComposeView(requireContext())
        view.setThemedContent { Content() }
        dialog.setContentView(view)
        return dialog
    }

    @Composable
    abstract fun Content()
}
