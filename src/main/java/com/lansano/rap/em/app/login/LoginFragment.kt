package com.lansano.rap.em.app.login

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.R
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

        // After the sign-in's navigation, one callback closes the activity; the other goes through the back dispatcher so
        // registered back callbacks run.
        loginRoute(
            viewModel,
            viewStateService,
            // A sign-in starts over at the loader, as a signed-in start does (DispatchingCallable kind 12, written here).
            { findNavController().navigate(R.id.action_fragmentSignIn_to_fragmentDevMenu, bundleOf(), null) },
            { requireActivity().finish() },
            { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
    }
}
