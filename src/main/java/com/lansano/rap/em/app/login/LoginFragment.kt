package com.lansano.rap.em.app.login

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.compose.loginRoute
import app.di2.ViewModelProviderFactory
import app.login.LoginViewModel
import app.login.LoginViewState
import app.shell.CustomTabsLauncher
import app.state.ViewStateService
import app.ui.base.BaseFragment
import app.ui.setUiState

class LoginFragment(viewModelFactory: ViewModelProviderFactory,
                    private val viewStateService: ViewStateService
) : BaseFragment<LoginViewState>() {

    private val lifecycleObserver: CustomTabsLauncher = CustomTabsLauncher()

    override val viewModel by viewModels<LoginViewModel> { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Connected before it is registered, so the launcher holds a context when lifecycle events
        // reach it.
        lifecycleObserver.connect(requireContext())
        lifecycle.addObserver(lifecycleObserver)
    }

    @Composable
    override fun onResultReceived() {

        setUiState(false, true)

        // The first callback closes the activity; the second goes through the back dispatcher so
        // registered back callbacks run.
        loginRoute(
            viewModel,
            viewStateService,
            { requireActivity().finish() },
            { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    }
}
