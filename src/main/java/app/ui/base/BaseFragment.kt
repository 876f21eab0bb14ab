/*
 * Base for Compose-rendered fragments. onCreateView returns a ComposeView. onViewCreated passes
 * the view model's states to onStateChanged until the view lifecycle's ON_DESTROY, and onResume
 * passes SleepEvent events to handleAction until ON_PAUSE. Both subscriptions observe on the main
 * thread and share lifecycleDisposables. Subclasses override initViews, onStateChanged and
 * handleAction as hooks and supply Content.
 */
package app.ui.base

import android.app.UiModeManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.dispatch3.ErrorConsumerC
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseFragment<VS> : Fragment() {
    abstract val viewModel: StatefulViewModel<*>

    var resumeSubscription: Disposable? = null

    val lifecycleDisposables = AutoDisposable()

    /**
     * Hook run from onCreate, before any view exists; the base does nothing.
     */
    open fun initViews() {

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // initViews runs after super.onCreate, and the base version does nothing.
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = ComposeView(requireContext())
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

    override fun onResume() {
        val subscription = resumeSubscription
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(AndroidSchedulers.mainThread())
            val logger = CrashReporter.logger
            // Only SleepEvent items reach handleAction; any other event type is dropped here, and
            // errors go to ErrorConsumerC.
            val newSubscription = observable.subscribe(
                { if (it is SleepEvent) handleAction(it) },
                ErrorConsumerC(logger, 9)
            )
            lifecycleDisposables.add(newSubscription, Lifecycle.Event.ON_PAUSE)
            resumeSubscription = newSubscription
        }
        // super runs whether or not a subscription was created.
        super.onResume()
    }

    override fun onViewCreated(
        view: View, bundle: Bundle?
    ) {
        // lifecycleDisposables is bound to the view's lifecycle owner each time onViewCreated runs.
        // Entries added in onResume use the same AutoDisposable.
        viewLifecycleOwner.lifecycle.addObserver(lifecycleDisposables)

        val observable = viewModel.valueSubject
            .observeOn(AndroidSchedulers.mainThread())
        val logger = CrashReporter.logger
        // Each state value is handed to onStateChanged as Any?, with no type check.
        val subscription = observable.subscribe(
            { onStateChanged(it) },
            { logger.e(it) }
        )

        // ON_DESTROY here belongs to the view lifecycle that lifecycleDisposables was bound to
        // just above.
        disposeOnDestroy(this, subscription)
    }

    open fun handleAction(action: SleepEvent) {}

    /**
     * Receives each view-model state on the main thread; the base ignores it.
     */
    open fun onStateChanged(state: Any?) {}

    companion object {
        /**
         * Ties a disposable to ON_DESTROY in the fragment's lifecycleDisposables.
         */
        fun disposeOnDestroy(scope: BaseFragment<*>, autoDisposable: Disposable) {
            scope.lifecycleDisposables.add(autoDisposable, Lifecycle.Event.ON_DESTROY)
        }
    }

    fun isDarkTheme(): Boolean {
        val uiModeManager =
            requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only MODE_NIGHT_YES counts as dark; any other mode, such as MODE_NIGHT_AUTO, returns
        // false even when the UI is currently dark.
        return uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
    }

    @Composable
    abstract fun Content()
}
