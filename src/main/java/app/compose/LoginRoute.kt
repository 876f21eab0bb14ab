package app.compose

import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker as ViewStateService
import app.login.ForgotPasswordEvent
import app.login.LoginViewModel
import app.login.NavigateToHomeEvent
import app.login.ShowErrorMessageEvent
import com.lansano.rap.em.app.R
import kotlinx.coroutines.launch
import app.ui.base.collectValue

/**
 * The login screen: the email and password form that submits through [LoginViewModel.login], the
 * forgot-password and sign-up links, and the model's error messages as snackbars; a sign-in runs
 * [onNavigateToHome]. The view-state service and the other two callbacks are the fragment's; nothing
 * on this screen uses them yet.
 */
@Composable
fun loginRoute(
    viewModel: LoginViewModel,
    viewStateService: ViewStateService,
    onNavigateToHome: () -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val state by viewModel.collectValue()
    LaunchedEffect(viewModel) {
        viewModel.stateStore.collect { event ->
            when (event) {
                is ForgotPasswordEvent -> openLink(context, event.link)
                NavigateToHomeEvent -> onNavigateToHome()
                // Each message in its own coroutine, so a showing snackbar does not hold up events.
                is ShowErrorMessageEvent -> scope.launch { snackBarHostState.showSnackbar(event.message) }
            }
        }
    }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    Scaffold(snackbarHost = { SnackbarHost(snackBarHostState) }) { padding ->
        Column(modifier = Modifier.padding(padding).padding(24.dp)) {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_email)) },
                singleLine = true,
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_password)) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
            TextButton(onClick = viewModel::forgotPassword) { Text(stringResource(R.string.login_forgot_password)) }
            Button(
                onClick = { viewModel.login(email, password) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading && Patterns.EMAIL_ADDRESS.matcher(email).matches() && password.isNotEmpty(),
            ) {
                Text(stringResource(android.R.string.ok))
            }
            state.loginTheme?.let { theme ->
                TextButton(onClick = { openLink(context, theme.signUpLinkUrl) }) { Text(theme.signUpLinkText) }
            }
        }
    }
}

/** Opens a link in a Custom Tab; a link without a scheme gets "http://". */
private fun openLink(context: Context, link: String) {
    val url = if (link.matches(Regex("^(http(s)?)://.*$"))) link else "http://$link"
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
}
