/*
 * Sets up the main screen. onCreate inflates the main layout, finds the navigation host's
 * NavController, and applies fullscreen and the stored loader color. It then connects Rx streams
 * from the activity's services to handlers: theme, loading plus session state, window insets plus
 * foreground plus player UI state, and session state again. Each subscription made in onCreate is
 * registered in lifecycleDisposables for ON_DESTROY, while onResume adds one for view-model events
 * for ON_PAUSE. The view model is fetched last in onCreate, so nothing earlier there may read
 * viewModel.
 */
package app.ui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import app.di2.ViewModelProviderFactory
import app.dispatch3.ErrorConsumerC
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import app.rating.RatingViewModel
import app.ui5.ActivityMainInflater
import app.ui5.MainActivityCallback
import app.ui5.MainActivityThemer
import app.ui5.MainScreenHandler
import app.ui5.UiStateMapper
import com.lansano.rap.em.app.MainActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import ui.SystemBars

/**
 * onCreate casts this to MainActivity, so any other subclass fails there with ClassCastException.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Read once in onCreate to build the ViewModelProvider, so it must be assigned before onCreate
     * reaches that point or the lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProviderFactory

    /**
     * Holds the RatingViewModel from onCreate; MainActivityCallback casts it back to
     * RatingViewModel when handling review failures.
     */
    lateinit var viewModel: StatefulViewModel<*>

    /**
     * Set before setContentView in onCreate, so reading it earlier throws.
     */
    lateinit var binding: ViewBinding

    var resumeSubscription: Disposable? = null

    val inflater: (LayoutInflater) -> ViewBinding =
        ActivityMainInflater

    val lifecycleDisposables = AutoDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflater(getLayoutInflater())
        setContentView(binding.root)
        val activity = this as MainActivity
        // Resolves the navigation host view, as ActivityCompat.requireViewById does
        val view: View
        // requireViewById exists only from API 28; older versions use findViewById and throw the
        // same IllegalArgumentException when the id is missing.
        if (Build.VERSION.SDK_INT >= 28) {
            view = ActivityCompat.requireViewById(activity, 2131362305)
        } else {
            view = activity.findViewById<View>(2131362305)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // The view's fragment is the NavHostFragment; without it onCreate fails with
        // IllegalStateException.
        val navController =
            (supportFragmentManager.findFragmentById(view.id) as NavHostFragment?)?.navController
                ?: throw IllegalStateException("Activity $activity does not have a NavController set on 2131362305")
        activity.navController = navController
        // fullscreen is read once here from the player state and drives both setupNavigation and
        // the SystemBars call further down.
        activity.fullscreen = activity.player.state.isFullScreen
        // The loader is painted with the last stored color before any theme arrives;
        // MainActivityThemer.accept later stores and paints the new one.
        val loaderBackgroundColor = activity.preferenceStore.loaderBackgroundColor
        ((activity.binding as ActivityMainBinding).loader.container as View).setBackgroundColor(loaderBackgroundColor)
        activity.setupNavigation(activity.fullscreen)
        val themeSubscription =
            activity.sessionService.systemTheme.subscribe(MainActivityThemer(activity))
        disposeOnDestroy(activity, themeSubscription)
        val loadingSubject = activity.deepLinkService.loadingSubject
        // Emits only after both sources have emitted. MainActivityThemer.apply gives true only
        // when both values are true and has_completed_first_run is set, so true and true with the
        // flag unset yields false.
        val combineLatest =
            Observable.combineLatest(
                loadingSubject,
                activity.authService.sessionState,
                MainActivityThemer(activity)
            )
        val firstRunHandler = MainScreenHandler(activity, 1)
        val logger = CrashReporter.logger
        val disposable =
            combineLatest.subscribe(
                firstRunHandler,
                { logger.e(it) }
            )
        disposeOnDestroy(activity, disposable)
        val rootLayout = (activity.binding as ActivityMainBinding).rootLayout
        // The root layout's window insets, from its insets listener while subscribed.
        val insetsObservable = Observable.create<WindowInsets> { emitter ->
            rootLayout.setOnApplyWindowInsetsListener { _, insets ->
                emitter.onNext(insets)
                insets
            }
            emitter.setCancellable { rootLayout.setOnApplyWindowInsetsListener(null) }
        }
        // distinctUntilChanged drops player states that map to the same UI state, so the combined
        // stream below re-emits only on a real change.
        val uiStateObservable =
            activity.player.stateSubject.map(UiStateMapper).distinctUntilChanged()
        val combiner = MainScreenHandler(activity, 0)
        // Nothing reaches the callback until insets, foreground and UI state have each emitted
        // once; MainActivityCallback kind 0 expects the combiner to give a Pair of ViewInsets and
        // an orientation number.
        val disposable2 =
            Observable.combineLatest(
                insetsObservable,
                activity.foregroundSubject,
                uiStateObservable,
                combiner
            ).subscribe(
                MainActivityCallback(
                    activity,
                    0
                )
            )
        disposeOnDestroy(activity, disposable2)
        val disposable3 =
            activity.authService.sessionState
                .subscribe(MainScreenHandler(activity, 2), { logger.e(it) })
        disposeOnDestroy(activity, disposable3)
        SystemBars.setFullscreen(
            activity,
            activity.fullscreen
        )
        val composeView = (activity.binding as ActivityMainBinding).composeView
        hg.f_2.I(composeView, t1.b_2(ScreenContentLambda(activity, 7), -1525726411, true))
        // Deep links are handled only when the launching intent carries data.
        if (activity.getIntent().getData() != null) {
            val deepLinkService = activity.deepLinkService
            val data = activity.getIntent().getData()!!
            deepLinkService.handleDeeplink(activity, data)
        }
        lifecycle.addObserver(this.lifecycleDisposables)
        val factory = viewModelFactory
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = RatingViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key copies ViewModelProvider's default key format, so for app.rating.RatingViewModel
        // the key is the DefaultKey prefix followed by app.rating.RatingViewModel. The result is
        // cast to StatefulViewModel, which throws ClassCastException unless RatingViewModel is
        // one.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
            modelClass
        ) as StatefulViewModel<*>
        // State values are observed on the main thread and dropped; only errors are acted on,
        // through ErrorConsumerC.
        val stateSubscription =
            viewModel.valueSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, ErrorConsumerC(logger, 8))
        disposeOnDestroy(this, stateSubscription)
    }

    override fun onResume() {
        val subscription = resumeSubscription
        // Re-subscribes only when there is no live subscription; the ON_PAUSE registration below
        // ends it, so each resume after a pause makes a new one.
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(AndroidSchedulers.mainThread())
            val logger = CrashReporter.logger
            val newSubscription = observable.subscribe(
                { },
                { logger.e(it) }
            )
            lifecycleDisposables.add(newSubscription, Lifecycle.Event.ON_PAUSE)
            resumeSubscription = newSubscription
        }

        // Call the superclass method at the end
        super.onResume()
    }

    companion object {
        /**
         * Ties a disposable to ON_DESTROY in the activity's lifecycleDisposables; every
         * subscription in onCreate goes through here.
         */
        fun disposeOnDestroy(activity: BaseActivity, autoDisposable: Disposable) {
            activity.lifecycleDisposables.add(autoDisposable, Lifecycle.Event.ON_DESTROY)
        }
    }
}
