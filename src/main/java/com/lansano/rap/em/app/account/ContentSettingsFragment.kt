/*
 * Hosts a Compose settings screen backed by EditionsPresenter and keeps that presenter in step
 * with the parent fragment's navigation. onViewCreated registers a back handler that saves the
 * selected editions before leaving, and it stores the parent's NavController. onStart and onStop
 * then add and remove a destination listener on that controller. initViews feeds two settings
 * streams, merged by HomeStateCombiner, and the editions config subject into presenter callbacks.
 * The navController field must be set in onViewCreated, which runs before onStart uses it.
 */
package com.lansano.rap.em.app.account

import app.account.state.EditionsPresenter
import app.account.state.HomeStateCombiner
import app.account.state.ViewState
import accountui.ProfileViewHost
import app.di.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseFragment
import io.reactivex.rxjava3.core.Observable
import app.logging.CrashReporter
import app.rx.applySchedulers
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.User
import app.di2.ViewModelProviderFactory

/**
 * Shows the content settings screen and follows destination changes of the parent's navigation.
 */
class ContentSettingsFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
) : BaseFragment<ViewState>() {
    override val viewModel by viewModels<EditionsPresenter> { viewModelFactory }
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle the back button event: the choices are saved, then the back stack pops; on an error
        // the screen goes up (NavBackCallback kind 3, DispatchTask kind 0, ActionDispatcher kind 26).
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Leaving waits for the save to finish: success pops this screen, while an error is
            // logged and then falls back to navigating up.
            val observer = viewModel.saveSelectedEditions().subscribe(
                { findNavController().popBackStack() },
                { CrashReporter.logger.e(it); findNavController().navigateUp() },
            )
            disposeOnDestroy(this@ContentSettingsFragment, observer)
        }

        // Get the parent fragment's NavController
        navController = requireParentFragment().findNavController()
    }

    override fun onStart() {
        super.onStart()
        // The listener is only attached while the fragment is started, so destination changes
        // during that window are the only ones that reach the presenter.
        navController.addOnDestinationChangedListener(backStackListener)
    }

    override fun onStop() {
        super.onStop()
        navController.removeOnDestinationChangedListener(backStackListener)
    }

    /**
     * This is a single instance created with the fragment, so the removal in onStop matches the
     * registration made in onStart.
     */
    private val backStackListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        viewModel.onDestinationChanged(destination)
    }

    override fun initViews() {
        val presenter = viewModel
        val settingsService = presenter.settingsService
        // combineLatest emits nothing until both sources have emitted once. After that, every
        // emission from either source is paired with the latest value of the other and passed
        // through HomeStateCombiner.
        val combined = Observable.combineLatest(
            settingsService.observeAll() as Observable<User>,
            settingsService.observeWithFlag(true) as Observable<AppConfig>,
            HomeStateCombiner,
        )
        val schedulers = presenter.schedulers
        // An error from either source reaches onError and ends this combined stream, so no further
        // states follow it.
        val stateSubscription = combined.applySchedulers(schedulers)
            .subscribe({ presenter.onStateChanged(it) }, { presenter.onError(it) })
        val disposables = presenter.disposables
        // Both subscriptions are held in the presenter's disposables and end when this fragment is destroyed.
        disposables.add(stateSubscription)
        disposeOnDestroy(this, stateSubscription)
        // Each value the editions config subject emits is handed to onEditionsChanged on the
        // presenter's schedulers.
        val updatesSubscription = presenter.editionsSource.configSubject.applySchedulers(schedulers)
            .subscribe({ presenter.onEditionsChanged(it) }, { presenter.onError(it) })
        disposables.add(updatesSubscription)
        disposeOnDestroy(this, updatesSubscription)
    }

    @Composable
    override fun Content() {
        // Every view action, whatever its kind, navigates up on the parent's NavController.
        ProfileViewHost(
            homePresenter = viewModel,
            viewStateService = viewStateService,
            onViewAction = { navController.navigateUp() },
        )
    }
}
