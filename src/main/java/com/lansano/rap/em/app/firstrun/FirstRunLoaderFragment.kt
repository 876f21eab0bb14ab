/*
 * Routes the first-run loader once its view exists: a signed-out user goes to account connection,
 * a user who has finished the first run goes to the daily list, and anyone else gets a config
 * subscription that completes the first run. The composable content draws the loader from the same
 * view model, and its navigation action marks the first run completed before moving on.
 */
package com.lansano.rap.em.app.firstrun

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.content2.SessionManager
import app.ui.base.BaseFragment
import app.ui.base.SleepEvent
import com.lansano.rap.em.app.R
import app.loader.LoaderScreens
import app.rx.applySchedulers
import startup.ErrorHandler
import startup.SettingsViewModel
import startup.ViewState
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker

class FirstRunLoaderFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
    private val authService: SessionManager
) : BaseFragment<ViewState>() {

    override val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sign-in is checked first, so a signed-out user never reaches the first-run state check.
        if (!authService.isLoggedIn()) {
            findNavController().navigate(R.id.openConnectAccount, bundleOf())
        } else if (viewModel.viewState.hasCompletedFirstRun) {
            findNavController().navigate(R.id.openListDaily, bundleOf())
        } else if (!viewModel.viewState.hasCompletedFirstRun) {
            // Loads the configuration needed before the first run can finish.
            val settingsViewModel = viewModel
            // Handed to onConfigLoaded as its callback, so completing the first run is left to
            // that call.
            val onConfigApplied = { settingsViewModel.onFirstRunCompleted() }
            val disposable = settingsViewModel.configRepository.config.applySchedulers(settingsViewModel.schedulers)
                .subscribe({ settingsViewModel.onConfigLoaded(it, onConfigApplied) }, ErrorHandler(settingsViewModel, 0))
            // The subscription is kept in the view model's disposables, not held by this fragment.
            settingsViewModel.disposables.add(disposable)
        }
    }

    @Composable
    override fun Content() = LoaderScreens.ViewModelScreen(viewModel,
        viewStateService, navigationAction = {
            viewModel.onFirstRunCompleted()
            // Then on to the dashboard (ActionRunner kind 28, written here).
            findNavController().navigate(2131362072, bundleOf(), null)
        }
    )

    /**
     * The body is empty, so action events reaching this fragment are ignored.
     */
    override fun handleAction(actionEvent: SleepEvent) {
    }

}
