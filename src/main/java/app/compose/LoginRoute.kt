package app.compose

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.di.AnalyticsTracker as ViewStateService
import app.login.LoginRoute
import app.login.LoginViewModel

/**
 * The login fragment's route: the first commit's [LoginRoute], whose forgot-password link opens in a Custom Tab;
 * a sign-in runs [onNavigateToHome]. [onClose] and [onBack] are the fragment's; the route uses neither.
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
    LoginRoute(viewModel, viewStateService, { link -> openLink(context, link) }, onNavigateToHome)
}

/** Opens a link in a Custom Tab; a link without a scheme gets "http://". */
private fun openLink(context: Context, link: String) {
    val url = if (link.matches(Regex("^(http(s)?)://.*$"))) link else "http://$link"
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
}
