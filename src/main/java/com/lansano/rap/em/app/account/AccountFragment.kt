/*
 * Hosts the account screen: it renders Compose content backed by AccountViewModel and turns each
 * Action passed to handleAction into a navigation step, a system intent, a share sheet or a URL
 * handed to lifecycleObserver. The view model is built lazily by the injected factory and shared
 * by createViewModel, initialize and Content. Navigation arguments decide during initialize
 * whether the view model must first process an account event. After that, the observer is given
 * the context and registered on the fragment's lifecycle.
 */
package com.lansano.rap.em.app.account

import Ja.AuthService
import C9.ViewStateService
import K9.ViewModelFactory
import S9.Action
import S9.BaseFragment
import S9.ViewModel
import Z2.ArticleOpener
import a9.NavigationHelper
import androidx.compose.runtime.Composable
import androidx.fragment.app.a0_2
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.lansano.rap.em.app.R
import d8.ComposeUtils
import l6.SystemBarUtils
import n9.AccountContentHost
import n9.AccountState
import pa.AccountUiState
import pa.AccountViewModel
import pa.ScreenHelp
import pa.ScreenHome
import pa.ScreenNotifications
import pa.ScreenOpenUrl
import pa.ScreenProfile
import pa.ScreenReferAFriend
import pa.ScreenSettings
import pa.ScreenSignOut
import pa.ScreenWebsite

class AccountFragment(
  viewModelFactory: ViewModelFactory,
  private val viewStateService: ViewStateService,
  private val authService: AuthService,
) : BaseFragment<AccountUiState>() {

  /**
   * Typed navigation arguments for this destination; initialize reads their accountEventTriggered
   * flag.
   */
  private val viewModelLazy: AccountState by navArgs()

  /**
   * Created lazily on first access with the injected factory and scoped to this fragment, so every
   * use below shares one instance.
   */
  private val accountViewModelLazy by viewModels<AccountViewModel> { viewModelFactory }

  override fun createViewModel(): ViewModel {
    return accountViewModelLazy
  }

  private val lifecycleObserver = a0_2()

  override fun handleAction(action: Action) {
    // Dispatches on the screen carried by the action; any screen type not listed falls to else and
    // is ignored.
    when (val screen = action.screen) {
      is ScreenHome -> {
        // Clear the tab back stacks before returning to the feed.
        NavigationHelper.findNavController(this).clearBackStack(R.id.navigation_bookmarks)
        NavigationHelper.findNavController(this).clearBackStack(R.id.navigation_search)
        NavigationHelper.findNavController(this).clearBackStack(R.id.navigation_add_bookmark_folder)
        NavigationHelper.findNavController(this).clearBackStack(R.id.navigation_delete_search)
        NavigationHelper.findNavController(this)
          .navigate(
            R.id.action_navigation_account_to_navigation_feed,
            Bundle(),
            null,
          )
      }
      is ScreenProfile -> {
        NavigationHelper.findNavController(this)
          .navigate(R.id.action_navigation_account_to_navigation_profile, Bundle(), null)
      }
      is ScreenNotifications ->
        startActivity(
          Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            // Names this app's package so the system screen opens this app's own notification
            // settings.
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
          },
        )
      is ScreenWebsite -> {
        // Both web links append a string resource path to the same base address before handing the
        // full URL to lifecycleObserver.
        lifecycleObserver.b("https://www.podcast.example/${getString(R.string.ut_account_web)}")
      }
      is ScreenSettings -> {
        NavigationHelper.findNavController(this)
          .navigate(R.id.action_navigation_account_to_navigation_settings, Bundle(), null)
      }
      is ScreenHelp -> {
        lifecycleObserver.b("https://www.podcast.example/${getString(R.string.help_emrap_web)}")
      }
      is ScreenReferAFriend -> {
        val emailMessage = getString(R.string.ut_account_downloadcme_web)
        val webUrl = getString(R.string.ut_account_downloadcme_weburl)
        val andPassShare =
          "$emailMessage https://www.podcast.example/${webUrl}${screen.registrationCode}"
        val sendIntent =
          Intent().apply {
            this.action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, andPassShare)
            type = "text/plain"
          }

        // Wraps the send intent in a chooser so the user picks the target app each time.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
      }
      is ScreenOpenUrl -> {
        // The article URL is opened with the host parsed from hostUrl; if hostUrl has no host
        // part, the host falls back to an empty string.
        ArticleOpener(activity as Context, authService).open(
          Uri.parse(screen.articleUrl), Uri.parse(screen.hostUrl).host ?: "",
        )
      }
      is ScreenSignOut -> {
        // Signing out only pops this destination, returning to whatever screen lies below it on
        // the back stack.
        NavigationHelper.findNavController(this).popBackStack()
      }
      else -> Unit
    }
  }

  override fun initialize() {
    // The view model handles an account event only when the navigation arguments flag one.
    if (viewModelLazy.accountEventTriggered) {
      accountViewModelLazy.handleAccountEvent()
    }

    // The observer receives the fragment's context before it is added to the lifecycle on the
    // following line.
    requireContext().apply { lifecycleObserver.a(this) }
    lifecycle.a(lifecycleObserver)
  }

  @Composable
  override fun Content() {
    // Runs on every recomposition; the second argument is true exactly when the theme is not dark.
    SystemBarUtils.updateSystemBars(this, !ComposeUtils.isDarkTheme(), true)
    AccountContentHost.Content(accountViewModelLazy, viewStateService)
  }
}
