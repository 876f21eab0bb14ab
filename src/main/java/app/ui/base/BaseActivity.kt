package app.ui.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.ActivityMainBinding
import app.di2.ViewModelProviderFactory
import app.dispatch3.ErrorConsumer
import app.dispatch3.ErrorConsumerB
import app.dispatch3.ErrorConsumerC
import app.effects.ViewEffectConsumer
import app.feed.ui.ScreenContentLambda
import app.feed.ui.UiActionLambda
import app.lifecycle.AutoDisposable
import app.logging.CrashReporter
import app.rating.RatingViewModel
import app.state.ViewStateConsumer
import app.ui5.ActivityMainInflater
import app.ui5.MainActivityCallback
import app.ui5.MainActivityThemer
import app.ui5.MainScreenHandler
import app.ui5.UiStateMapper
import app.util.CompatUtils
import app.views.ViewObservableSource
import com.lansano.rap.em.app.MainActivity

/**
 * The init block casts this to MainActivity, so any other subclass fails with ClassCastException
 * during construction.
 */
abstract class BaseActivity : j.i_2() {
    lateinit var viewModelFactory: ViewModelProviderFactory

    lateinit var viewModel: StatefulViewModel

    lateinit var binding: ha.a_2

    var resumeSubscription: tp.b_2? = null

    init {
        val activity = this as MainActivity
        (d.c as so.c_2).h("androidx:appcompat", j.g_2(activity))
        h(j.h_2(activity))
    }

    val inflater: (LayoutInflater) -> ha.a_2 =
        ActivityMainInflater

    val lifecycleDisposables = AutoDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated and set as content before the view lookups below, because
        // the navigation host and the loader come from it.
        binding = inflater(getLayoutInflater())
        setContentView(binding.root)
        val activity = this as MainActivity
        // Resolves the navigation host view, as ActivityCompat.requireViewById does
        val view: View
        // Below API 28, a missing view throws IllegalArgumentException instead of returning null.
        if (Build.VERSION.SDK_INT >= 28) {
            view = l4.a_2.a(activity)
        } else {
            view = activity.findViewById<View>(2131362305)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        // A null result means the view has no NavController, and onCreate then fails with
        // IllegalStateException.
        val navController =
            cu.m_2.s0(
                cu.m_2.z0(
                    cu.m_2.v0(
                        view,
                        UiActionLambda(29)
                    ),
                    d9.n0_2(0)
                )
            ) as d9.c0_2?
                ?: throw IllegalStateException("Activity $activity does not have a NavController set on 2131362305")
        activity.navController = navController
        // isFullscreen has to be read before setupNavigation and setFullscreen, which both use it.
        activity.isFullscreen = activity.player.config.isFullscreen
        // The loader is painted right away with the stored colour. MainActivityThemer replaces the
        // colour when the remote theme arrives.
        val loaderBackgroundColor = activity.preferenceStore.loaderBackgroundColor
        ((activity.binding as ActivityMainBinding).loader.container as View).setBackgroundColor(loaderBackgroundColor)
        activity.setupNavigation(activity.isFullscreen)
        val themeSubscription =
            activity.remoteConfigService.systemTheme.subscribe(MainActivityThemer(activity))
        // Each subscription made here is added under ON_DESTROY, so it ends with the activity.
        disposeOnDestroy(activity, themeSubscription)
        val loadingSubject = activity.deepLinkService.loadingSubject
        // Here MainActivityThemer acts as the two-Boolean combiner: loading state and session
        // state, gated on first run being complete.
        val combineLatest =
            sp.o_2.combineLatest(
                loadingSubject,
                activity.authService.sessionState,
                MainActivityThemer(activity)
            )
        val firstRunHandler = MainScreenHandler(activity, 1)
        val logger = CrashReporter.logger
        val disposable =
            combineLatest.subscribe(
                firstRunHandler,
                ErrorConsumer(logger, 10)
            )
        disposeOnDestroy(activity, disposable)
        val rootLayout = (activity.binding as ActivityMainBinding).rootLayout
        val insetsObservable = sp.o_2.create(ViewObservableSource(rootLayout, 26))
        val uiStateObservable =
            activity.player.uiState.map(UiStateMapper).distinctUntilChanged()
        val combiner = MainScreenHandler(activity, 0)
        // MainScreenHandler kind 0 combines insets, foreground state and distinct UI state into
        // the pair that MainActivityCallback kind 0 expects.
        val disposable2 =
            sp.o_2.combineLatest(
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
                .subscribe(MainScreenHandler(activity, 2), ErrorConsumer(logger, 11))
        disposeOnDestroy(activity, disposable3)
        CompatUtils.setFullscreen(
            activity,
            activity.isFullscreen
        )
        val composeView = (activity.binding as ActivityMainBinding).composeView
        hg.f_2.I(composeView, t1.b_2(ScreenContentLambda(activity, 7), -1525726411, true))
        // getData is read twice, and the first read guards the second. A launch without data
        // handles no link.
        if (activity.getIntent().getData() != null) {
            val deepLinkService = activity.deepLinkService
            val data = activity.getIntent().getData()!!
            deepLinkService.handleUri(activity, data)
        }
        a_3.B0(this.lifecycleDisposables)
        val factory = viewModelFactory
        val provider = ra.i_2(f(), factory, d())
        val modelClass = RatingViewModel::class.java.kotlin
        // The key repeats ViewModelProvider's default key, so this lookup returns the same
        // instance as a default get of RatingViewModel.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.B(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
            modelClass
        ) as StatefulViewModel
        // This must follow the viewModel assignment, because viewModel is lateinit and reading it
        // earlier throws.
        val stateSubscription =
            viewModel.valueSubject.observeOn(rp.b_2.a())
                .subscribe(ViewStateConsumer(this, 14), ErrorConsumerC(logger, 8))
        disposeOnDestroy(this, stateSubscription)
    }

    override fun onResume() {
        // A new subscription is made only when none exists or the last one was disposed. It is
        // added under ON_PAUSE, so each pause ends it and the next resume creates a fresh one.
        val subscription = resumeSubscription
        if (subscription == null || subscription.isDisposed) {
            // Create a new subscription and store it
            val observable = viewModel.observeValue()
                .observeOn(rp.b_2.a())
            val logger = CrashReporter.logger
            val newSubscription = observable.subscribe(
                ViewEffectConsumer(this, 19),
                ErrorConsumerB(logger, 4)
            )
            lifecycleDisposables.add(newSubscription, x5.o_2.ON_PAUSE)
            resumeSubscription = newSubscription
        }

        // Call the superclass method at the end
        super.onResume()
    }

    companion object {
        fun disposeOnDestroy(activity: BaseActivity, autoDisposable: tp.b_2) {
            activity.lifecycleDisposables.add(autoDisposable, x5.o_2.ON_DESTROY)
        }
    }
}
