/*
 * Starts MainActivity under Robolectric in several ways and checks where its NavController ends
 * up. Signed-in tests call signedInRepository before the activity is built. They call
 * connectedPlayer when the screen needs the player service, and destroy that service at the end.
 * Signed-out tests call componentKinds first instead. Loading and navigation finish through posted
 * work, so most checks wait on the current destination with idleUntil before asserting. The last
 * test walks a table of navigation ids through navigate and popBackStack.
 */
package com.lansano.rap.em.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.lansano.rap.em.app.account.ContentSettingsFragment
import com.lansano.rap.em.app.account.LicenseFragment
import com.lansano.rap.em.app.account.ProfileFragment
import com.lansano.rap.em.app.carousel.CarouselListViewFragment
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment
import com.lansano.rap.em.app.download.DownloadProgressDialog
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog
import com.lansano.rap.em.app.logic.search.FilterByType
import com.lansano.rap.em.app.player.PlaybackSpeedDialog
import com.lansano.rap.em.app.playlists.PlaylistDetailsFragment
import com.lansano.rap.em.app.search.SearchFiltersFragment
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import com.lansano.rap.em.app.video.VideoListFragment
import org.junit.Assert.assertFalse
import com.google.android.play.core.install.InstallException
import androidx.test.core.app.ApplicationProvider
import app.settings.PreferenceStore
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import com.lansano.rap.em.app.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.componentKinds
import testsupport.connectedPlayer
import testsupport.idleUntil
import testsupport.signedInRepository

/**
 * The app's start: MainActivity builds its component and screens; a signed-out start lands on login; a link
 * or a tab opens its screen; a sign-out ends on login; each navigation of the code opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** A signed-in start: the loader loads the content, then opens the dashboard. */
    private fun startedOnTheDashboard(): MainActivity {
        // setup() drives the activity through create, start and resume. The dashboard appears only
        // later, so the destination is awaited and not read at once.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        return activity
    }

    @Test
    fun aSignedOutStartLandsOnTheLoginScreen() {
        // Called only for its side effects before the activity exists; the returned lookup is
        // discarded.
        componentKinds()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Unlike the signed-in tests, which wait with idleUntil, here one pass of the main looper
        // is enough for the start to reach login.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Checks the fragment actually shown, not only the destination id.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LoginFragment)
    }

    /** Without the Play Store the start's update check fails, so no update is offered, and the start goes on. */
    @Test
    fun withoutThePlayStoreTheUpdateCheckOffersNothing() {
        componentKinds()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Task is taken first, and idleUntil then runs the looper until it completes with
        // either success or failure.
        val check = activity.getAppUpdateManager().appUpdateInfo
        idleUntil { check.isComplete }
        // If the exception is null or of another type, the message prints it.
        assertTrue(check.exception.toString(), check.exception is InstallException)
        // The failed check leaves navigation where the signed-out start put it.
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun aTabLinkRestartsTheActivityOnThatTab() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        // This activity only reacts to the link. The intent it starts is captured below and used
        // to build a second activity.
        Robolectric.buildActivity(MainActivity::class.java, link("library")).setup()
        var started: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue when it is read, so also
        // keeps it while testing for non-null; a second read would come back empty.
        idleUntil { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, started!!).setup().get()
        // The relaunched activity must settle on the library tab.
        idleUntil { activity.navController.currentDestination?.id == R.id.libraryFragment }
        assertEquals(R.id.libraryFragment, activity.navController.currentDestination?.id)
        service.destroy()
    }

    @Test
    fun anEpisodeLinkOpensThatEpisodesDetails() {
        signedInRepository()
        // After the first run the start is the dashboard at once, and the link's screen opens over it.
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        // The path after the host selects the target, so episode/101 should lead to the details
        // screen for 101.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("episode/101")).setup().get()
        idleUntil { activity.navController.currentDestination?.id == R.id.feedItemDetailsFragment }
        // The episode id arrives as a String argument, not a number.
        val details = activity.navController.currentBackStackEntry!!
        assertEquals("101", details.arguments!!.getString("feed_item_id"))
    }

    @Test
    fun aPlaylistLinkOpensItsList() {
        signedInRepository()
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        // The path's playlist is the program's episode playlist of that shortname.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("crunch/playlist/602")).setup().get()
        idleUntil { activity.navController.currentDestination?.id == R.id.carouselListViewFragment }
        val list = activity.navController.currentBackStackEntry!!.arguments!!
        // The id and the program shortname are compared as one pair, so a failure shows both. The
        // id must arrive as a Long.
        assertEquals(602L to "crunch", list.getLong("playlist_id") to list.getString("program_type"))
    }

    @Test
    fun aProgramLinkOpensItsTab() {
        signedInRepository()
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        // A link that names no item combines a pair of nulls (HomeCombiners.combiner) into its metadata.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("em")).setup().get()
        // A bare program shortname leads to a tab rather than to a details screen.
        idleUntil { activity.navController.currentDestination?.id == R.id.episodesFragment }
        assertEquals(R.id.episodesFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aTabOpensItsScreen() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        val activity = startedOnTheDashboard()
        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.videoFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.videoFragment, activity.navController.currentDestination!!.id)
        service.destroy()
    }

    /** Back returns where the user came from: from an audio row's details to the audio tab, then to the dashboard, then out. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun backFromAnAudioRowsDetailsReturnsToTheAudioTabThenTheDashboardThenLeaves() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        val activity = startedOnTheDashboard()
        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.episodesFragment
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Looks for the row in the newest child fragment's Compose tree, measuring first so that
        // its nodes are up to date. It yields null while the view is not yet a ComposeView or the
        // row is not yet composed.
        fun row() = ((host.childFragmentManager.fragments.last().view as? ComposeView)?.getChildAt(0) as? ViewRootForTest)
            ?.also { it.measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
            ?.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Airway Essentials" } }
        idleUntil { row() != null }
        // Clicks the row through its OnClick semantics action.
        row()!!.config[SemanticsActions.OnClick].action!!()
        // The wait ends on the player's state, not on navigation; the details destination is
        // checked only afterwards.
        idleUntil { activity.player.state.isFullScreen }
        assertEquals(R.id.feedItemDetailsFragment, activity.navController.currentDestination?.id)
        // The row's autoplay opened the player full screen: the first back leaves full screen, the next the details.
        activity.onBackPressed()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The two backs have left full screen and popped the details, which returns to the audio
        // tab selected before.
        assertEquals(R.id.episodesFragment, activity.navController.currentDestination?.id)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        // Back from the dashboard leaves the app, so the activity must be finishing.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        service.destroy()
    }

    @Test
    fun theProfileTabOpensAndASignOutThereEndsOnTheLoginScreen() {
        // The repository's authService is the session whose state and login flag are checked
        // below.
        val session = signedInRepository().authService
        val (_, service) = connectedPlayer()
        val activity = startedOnTheDashboard()
        // The session says signed in once more: the profile's subscription stays.
        val profile = activity.navigationHandler.profileSubscription!!
        session.sessionState.onNext(true)
        assertFalse(profile.isDisposed)
        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.profileFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.profileFragment, activity.navController.currentDestination!!.id)

        // The dashboard's sign-out: the profile with should_logout.
        activity.navController.navigate(2131362084, bundleOf("should_logout" to true))
        // The move to login is awaited. Only then is the session expected to be signed out.
        idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        assertFalse(session.isLoggedIn())
        service.destroy()
    }

    /** Each navigation that the code makes, by its id and with its arguments, opens its screen. */
    @Test
    fun eachNavigationOfTheCodeOpensItsScreen() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        val activity = startedOnTheDashboard()
        // These argument sets are shared by several entries below. The details set opens an
        // episode by its String id with autoplay and passes null chapter_id and playlist_title.
        val details = bundleOf("feed_item_id" to "101", "chapter_id" to null, "autoplay" to true, "feed_item_type" to "episode", "playlist_title" to null)
        val addToPlaylist = bundleOf("episode_id" to "101", "chapter_id" to null, "feed_item_type" to "episode")
        val download = bundleOf("episode_id" to "101", "media_ids" to longArrayOf(), "feed_item_type" to "episode")
        // Here chapter_id is the text "null", not a null value, and playlist_id is a Long.
        val videoList = bundleOf("playlist_id" to 601L, "chapter_id" to "null", "autoplay" to false, "open_full_screen" to false)
        // Each entry is a navigation id, the arguments sent with it and the fragment class
        // expected on top. Raw numbers are navigated in the same way as the R.id constants, and
        // several ids share one argument set and expected screen.
        val navigations = listOf(
            Triple(R.id.search_filters_dialog, Bundle(), SearchFiltersFragment::class),
            Triple(2131362086, bundleOf("type" to FilterByType.PROGRAM_TYPE), SearchFiltersListFragment::class),
            Triple(2131362075, details, FeedItemDetailsFragment::class),
            Triple(2131362087, details, FeedItemDetailsFragment::class),
            Triple(R.id.action_global_to_playerFragment, details, FeedItemDetailsFragment::class),
            Triple(R.id.add, details, FeedItemDetailsFragment::class),
            Triple(2131362069, addToPlaylist, AddToPlaylistBottomSheetDialog::class),
            Triple(R.id.nav_audio, addToPlaylist, AddToPlaylistBottomSheetDialog::class),
            Triple(R.id.action_global_to_episodeDetailsFragment, addToPlaylist, AddToPlaylistBottomSheetDialog::class),
            Triple(2131362073, download, DownloadProgressDialog::class),
            Triple(R.id.episodeVideoPlayerFragment, download, DownloadProgressDialog::class),
            Triple(R.id.action_feedItemDetailsFragmentWnd_to_audioPlayerBtmFrgt, download, DownloadProgressDialog::class),
            Triple(2131362074, Bundle(), FeaturedEpisodesListFragment::class),
            Triple(2131362083, Bundle(), PlaylistSpotlightDetailsFragment::class),
            Triple(2131362082, bundleOf("playlist_id" to "HISTORY"), PlaylistDetailsFragment::class),
            Triple(2131362084, bundleOf("should_logout" to false), ProfileFragment::class),
            Triple(2131362088, videoList, VideoListFragment::class),
            Triple(R.id.action_music, videoList, VideoListFragment::class),
            Triple(R.id.action_pager_episodes_to_subscription_upgrade, bundleOf("playlist_id" to 601L, "program_type" to "hd"), CarouselListViewFragment::class),
            Triple(R.id.action_global_to_playbackSpeedBottomSheetFragment, bundleOf("playback_rate" to 1.0f), PlaybackSpeedDialog::class),
            Triple(R.id.action_to_account_settings, Bundle(), ContentSettingsFragment::class),
            Triple(R.id.action_to_support, Bundle(), LicenseFragment::class),
        )
        // Dialogs and sheets shown by the NavController are added to the nav host's child fragment
        // manager, so that one manager is checked for every entry.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        for ((id, arguments, screen) in navigations) {
            // navigate and popBackStack both post work, so the looper runs after each. Popping
            // removes the entry just opened, so each navigation starts from the same place.
            activity.navController.navigate(id, arguments)
            shadowOf(Looper.getMainLooper()).idle()
            // fragments.last() is the most recently added fragment, the one this navigation
            // showed. The message names the id and the expected class.
            assertTrue("$id opens ${screen.simpleName}", screen.isInstance(host.childFragmentManager.fragments.last()))
            activity.navController.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Tears down the player service that connectedPlayer returned.
        service.destroy()
    }

    /**
     * An explicit https VIEW intent aimed at MainActivity, so it reaches the activity without
     * resolving an intent filter; only the path differs between tests.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/$path"))
        .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
}
