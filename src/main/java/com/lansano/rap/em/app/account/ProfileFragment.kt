/*
 * Shows MarketingScreen over HomePresenter and opens its marketing and CME links in a Custom Tab.
 * handleAction turns action events into tab navigation, system notification settings, a share
 * chooser, or external policy pages. A shouldLogout navigation argument makes the presenter log
 * out once the view exists. A LOGGED_OUT state sends the app to the first-run loader.
 */
package com.lansano.rap.em.app.account

import app.account.state.AccountViewState
import app.account.state.HomePresenter
import app.account.state.ProfileBackAction
import app.account.state.ProfileOpenAccountAction
import app.account.state.ProfileOpenAppSettingsAction
import app.account.state.ProfileOpenNotificationsAction
import app.account.state.ProfileOpenPrivacyAction
import app.account.state.ProfileOpenSupportAction
import app.account.state.ProfileOpenTermsAction
import app.account.state.ReferAFriend
import app.account.state.SleepState
import app.account.ProfileFragmentArgs
import app.account.MarketingScreen
import com.lansano.rap.em.app.api.entities.MarketingItem
import app.di.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.browser.customtabs.CustomTabsIntent
import app.ui.base.SleepEvent as BaseEvent
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.api.entities.ScreensWithMarketingAssets as Tab
import com.lansano.rap.em.app.R
import app.content2.SessionManager
import app.di2.ViewModelProviderFactory

/**
 * The profile: the first commit's body, app.account's MarketingScreen over the presenter, whose rows' events lead here
 * to their screens, settings and links.
 */
class ProfileFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker,
    val authService: SessionManager,
) : BaseFragment<AccountViewState>() {
    /**
     * The arguments are read lazily from the fragment's arguments bundle on first access.
     */
    private val settingsViewModel: ProfileFragmentArgs by navArgs()
    override val viewModel by viewModels<HomePresenter> { viewModelFactory }
    val campaign: Tab

    init {
        // The campaign is fixed to the profile screen for every instance.
        campaign = Tab.PROFILE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fragment arguments persist, so this logOut call runs again each time the view is
        // recreated while the flag is true.
        if (settingsViewModel.shouldLogout) {
            viewModel.logOut()
        }
    }

    @Composable
    override fun Content() {
        MarketingScreen(
            viewModel = viewModel,
            viewStateService = viewStateService,
            // Marketing links and the CME claim link open in a Custom Tab (MarketingPresenter's handleMarketingClick,
            // with its analytics, is not built yet).
            onMarketingItemClicked = { item: MarketingItem -> launchUrl(item.linkUrl) },
            onCmeClaimLinkClicked = { launchUrl(it) }
        )
    }

    /**
     * This builds a Custom Tab with default settings and opens the given string as a URI in it.
     */
    private fun launchUrl(url: String) = CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))

    public override fun handleAction(action: BaseEvent) {
        // Most branches match the payload's type. The last branch matches the LOGGED_OUT value by
        // equality. Any other payload falls through and does nothing.
        when (val payload = action.value) {
            is ProfileOpenNotificationsAction -> {
                //Clear the back stack.
                findNavController().apply {
                    // This discards any back stack saved for each of these five tab destinations
                    // before the notification settings screen opens.
                    clearBackStack(R.id.home_tab_assessment)
                    clearBackStack(R.id.library_tab_section_list)
                    clearBackStack(R.id.saved_tab_container)
                    clearBackStack(R.id.catalog_tab_root)
                    clearBackStack(R.id.profile_tab_container)

                    // The navigation passes an empty bundle and no options, so the action's own
                    // defaults apply.
                    navigate(resId = R.id.action_to_notification_settings, args = bundleOf(), navOptions = null)
                }
            }
            is ProfileOpenSupportAction -> {
                findNavController().apply {
                    navigate(resId = R.id.action_to_support, args = bundleOf(), navOptions = null)
                }
            }
            is ProfileOpenPrivacyAction -> launchUrl("https://www.medcast.example/" + getString(R.string.link_privacy_policy))
            is ProfileOpenTermsAction -> launchUrl("https://www.medcast.example/" + getString(R.string.link_terms_of_service))
            is ReferAFriend -> startActivity(Intent.createChooser(Intent().apply {
                this.action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.refer_friend_msg) +
                            " https://www.medcast.example/" +
                            getString(R.string.link_get_started) +
                            payload.referralCode)
                type = "text/plain"
            }, null))
            is ProfileOpenAccountAction -> {
                findNavController().apply {
                    navigate(resId = R.id.action_to_account_settings, args = bundleOf(), navOptions = null)
                }
            }
            is ProfileOpenAppSettingsAction -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            }.let { startActivity(it) }
            is ProfileBackAction -> findNavController().navigateUp()
            // A sign-out starts over at the loader, which opens the login screen.
            SleepState.LOGGED_OUT -> findNavController().navigate(R.id.action_global_firstRunLoaderFragment)
        }
    }

}
