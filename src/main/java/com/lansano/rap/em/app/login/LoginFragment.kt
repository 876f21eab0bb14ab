package com.lansano.rap.em.app.login

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.compose.loginRoute
import app.di2.ViewModelProviderFactory
import app.login.LoginViewModel
import app.login.LoginViewState
import app.di.AnalyticsTracker as ViewStateService
import app.ui.base.BaseFragment
import app.ui.setUiState

class LoginFragment(viewModelFactory: ViewModelProviderFactory,
                    private val viewStateService: ViewStateService
) : BaseFragment<LoginViewState>() {

    override val viewModel by viewModels<LoginViewModel> { viewModelFactory }

    @Composable
    override fun Content() {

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
