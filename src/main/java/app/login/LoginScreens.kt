/*
 * Renders the login screen. LoginRoute ties a LoginViewModel to the UI, LoginScreen draws the
 * themed background, logo and card, and LoginCard holds the form. State flows down from the view
 * model (accent colour, login theme, loading flag), and input flows back up through onLogin and
 * onForgotPassword, which the route binds to the view model. One-time events from viewModel.events
 * either go to the caller's navigation callbacks or post to a snackbar whose host state the route
 * creates and hands down to LoginScreen's Scaffold.
 */
package app.login

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import colors.parseColor
import com.lansano.rap.em.app.api.entities.LoginTheme
import com.lansano.rap.em.app.api.entities.SystemColor
import com.lansano.rap.em.app.api.entities.SystemThemeUrl
import com.lansano.rap.em.app.api.entities.getThemeColor as getSystemThemeColor
import com.lansano.rap.em.app.api.entities.getThemeUrl
import insets.ScreenInsets
import kotlinx.coroutines.launch
import app.login.LoginViewState as LoginUiState
import app.login.LoginViewModel
import theme.AppTheme
import ui.CollectEvents
import ui.SvgImage
import ui.ViewStateContainer
import ui.resolveColor
import validation.EmailValidator
import validation.PatternRule
import validation.RequiredRule
import viewstate.ViewStateService

// The login screen's composables, moved here from the R8 hub app/util2/AppUtils.kt (which stays out).

@Composable
fun LoginRoute(
    viewModel: LoginViewModel,
    viewStateService: ViewStateService,
    onForgotPasswordClicked: (String) -> Unit,
    onNavigateToHome: () -> Unit,
) {
    // The scope belongs to this composable, so any snackbar still waiting when LoginRoute leaves
    // composition is cancelled along with it.
    val scope = rememberCoroutineScope()
    // The host state is remembered, so the same instance lives across recompositions.
    // LoginScreen's SnackbarHost must receive this exact instance to display what showMessage
    // posts.
    val snackBarHostState = remember { SnackbarHostState() }
    // Each message is shown in its own coroutine so that a waiting snackbar does not hold
    // up event handling.
    val showMessage: (String) -> Unit = { message ->
        scope.launch { snackBarHostState.showSnackbar(message) }
    }
    // Navigation events go straight to the caller's callbacks. Only error messages are handled
    // inside this composable, through the snackbar.
    CollectEvents(viewModel.events) { event ->
        when (event) {
            is ForgotPasswordEvent -> onForgotPasswordClicked(event.link)
            // NavigateToHomeEvent is an object, so it is matched by equality rather than with is.
            NavigateToHomeEvent -> onNavigateToHome()
            is ShowErrorMessageEvent -> showMessage(event.message)
        }
    }
    // The state is collected only inside the container's content lambda. The insets the container
    // supplies are used further down only for the snackbar's bottom padding.
    ViewStateContainer(viewModel, viewStateService) { insets ->
        val state by viewModel.state.collectAsState()
        // login and forgotPassword are passed as function references, so the card calls the view
        // model directly with the typed email and password.
        LoginScreen(
            state = state,
            insets = insets,
            snackBarHostState = snackBarHostState,
            onLogin = viewModel::login,
            onForgotPassword = viewModel::forgotPassword,
        )
    }
}

/**
 * Draws optional background art and a logo above the login card, which is anchored to the bottom.
 * Apart from the remembered logo scale, everything it shows comes from state and the passed host
 * state.
 */
@Composable
fun LoginScreen(
    state: LoginUiState,
    insets: ScreenInsets,
    snackBarHostState: SnackbarHostState,
    onLogin: (String, String) -> Unit,
    onForgotPassword: () -> Unit,
) {
    // The resolved accent colour is used for the card's text selection colours, the info icon tint
    // and the button's container colour.
    val accentColor = resolveColor(state.accentColor)
    val loginTheme: LoginTheme? = state.loginTheme
    // A null theme leaves the art, background colour list and logo all null, so the screen draws
    // the default background with no art and no logo.
    val backgroundArtSvg = loginTheme?.backgroundArtSvg
    // Used when the theme has no background color for the current dark or light mode.
    val defaultBackground =
        if (isSystemInDarkTheme()) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.secondary
        }
    val backgroundColor: List<SystemColor>? = loginTheme?.backgroundColor
    // The colour entry for the current dark or light mode is picked from the theme's list, and
    // parseColor is given defaultBackground as its fallback.
    val backgroundHex = backgroundColor?.let { it.getSystemThemeColor(isSystemInDarkTheme()) }
    val background = parseColor(backgroundHex, defaultBackground)
    val logoSvg: List<SystemThemeUrl>? = loginTheme?.logoSvg
    val logoUrl = logoSvg?.let { it.getThemeUrl(isSystemInDarkTheme()) }
    // The scale is read inside graphicsLayer, so a change would rescale the logo's drawing without
    // changing its layout. It starts at 1, the logo's natural size.
    val logoScale = remember { mutableFloatStateOf(1f) }

    // Zero content insets stop the Scaffold from padding for system bars itself. The screen's own
    // insets reach only the snackbar host.
    Scaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                modifier = Modifier.padding(bottom = insets.bottom),
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
                .padding(padding),
        ) {
            // The art is drawn first, so it sits behind the column. matchParentSize fits it to the
            // Box without changing the Box's size.
            if (backgroundArtSvg != null) {
                SvgImage(source = backgroundArtSvg, modifier = Modifier.matchParentSize())
            }
            // Bottom alignment keeps the card on the bottom edge, with the logo stacked directly
            // above it.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                if (logoUrl != null) {
                    SvgImage(
                        source = logoUrl,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .graphicsLayer {
                                scaleX = logoScale.floatValue
                                scaleY = logoScale.floatValue
                            },
                    )
                }
                // isLoading is passed through so the card can disable its button and show a
                // spinner while sign-in runs.
                LoginCard(
                    modifier = Modifier,
                    accentColor = accentColor,
                    isLoading = state.isLoading,
                    onLogin = onLogin,
                    onForgotPassword = onForgotPassword,
                )
            }
        }
    }
}

/**
 * Keeps the typed credentials and validates them on every change. They leave the card only through
 * onLogin, when the enabled button is pressed.
 */
@Composable
fun LoginCard(
    modifier: Modifier,
    accentColor: Color,
    isLoading: Boolean,
    onLogin: (String, String) -> Unit,
    onForgotPassword: () -> Unit,
) {
    val resources = LocalContext.current.resources
    val keyboardController = LocalSoftwareKeyboardController.current
    // Email and password survive configuration changes. The error and validity flags are
    // not saved, because the effect recomputes them.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val requiredRule = RequiredRule(2132017899)
    // The email format rule uses the regular expression string from Android's built-in email
    // address pattern.
    val pattern = Patterns.EMAIL_ADDRESS.pattern()
    val patternRule = PatternRule(pattern)
    // The validator and its rules are rebuilt on every recomposition. They are used only inside
    // the LaunchedEffect below.
    val validator = EmailValidator()
    validator.requiredRule = requiredRule
    validator.patternRule = patternRule
    var emailError by remember { mutableStateOf<String?>(null) }
    // Starts false, so the button is disabled on the first frame until the effect has run once.
    var isFormValid by remember { mutableStateOf(false) }

    // Reruns whenever email, password or the loading flag change. The form is valid only
    // when not loading, the email has no error and the password is non-empty.
    LaunchedEffect(email, password, isLoading) {
        // validate returns a string resource id, or null when the email passes. For example, a
        // well-formed email with password "x" while not loading gives null here, so emailError is
        // null and isFormValid is true.
        val errorRes = validator.validate(email)
        emailError = errorRes?.let { resources.getString(it) }
        isFormValid = !isLoading && errorRes == null && password.isNotEmpty()
    }

    // Selection handles use the accent colour, and the highlight uses it at 40% opacity. Both text
    // fields below receive these colours.
    val selectionColors = TextSelectionColors(
        handleColor = accentColor,
        backgroundColor = accentColor.copy(alpha = 0.4f),
    )
    // Only the top corners are rounded, which suits a card resting on the bottom edge.
    Card(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.cardBackground),
        elevation = CardDefaults.cardElevation(),
    ) {
        CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
            Column(modifier = Modifier.padding(24.dp)) {
                // The error state and the supporting text both depend on emailError, so the
                // message appears under the field only while the validator reports a problem.
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    isError = emailError != null,
                    supportingText = emailError?.let { error -> { Text(text = error) } },
                    singleLine = true,
                )
                // The transformation only masks what is displayed. password still holds the plain
                // text that is passed to onLogin.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
                // Calls onForgotPassword with no arguments. The link reaches LoginRoute's
                // onForgotPasswordClicked only later, through a ForgotPasswordEvent.
                TextButton(onClick = onForgotPassword) {
                    Icon(imageVector = Icons.Filled.Info, contentDescription = null, tint = accentColor)
                }
                // The keyboard is hidden before onLogin runs. Checking !isLoading here as well
                // disables the button as soon as loading starts, before the effect reruns and
                // updates isFormValid.
                Button(
                    onClick = {
                        keyboardController?.hide()
                        onLogin(email, password)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isFormValid && !isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                ) {
                    // While loading, the disabled button shows a spinner in place of the
                    // platform's generic OK label.
                    if (isLoading) {
                        CircularProgressIndicator()
                    } else {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}
