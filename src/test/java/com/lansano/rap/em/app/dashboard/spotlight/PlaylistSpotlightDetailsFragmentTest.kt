/*
 * Runs the playlist spotlight fragment under Robolectric over the signed-in sample account and
 * checks that tapping a curated playlist's row navigates to the feed item details with autoplay on
 * and the item typed as a playlist.
 */
package com.lansano.rap.em.app.dashboard.spotlight

import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.onScreen
import testsupport.signedInRepository

/** The spotlight's row of the sample's featured curated playlist opens its details, playing, with its type. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSpotlightDetailsFragmentTest {
    @Test
    fun aPlaylistsRowOpensItsDetailsPlaying() {
        signedInRepository()
        componentKinds()
        val screen = PlaylistSpotlightDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.queryRepositoryFactory), AnalyticsTracker())
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            shown.tap("Airway Week")
            // navigatedTo pairs the destination id with its arguments bundle; the bundle is
            // null-checked once, so a navigation that carried no arguments fails the test there.
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.feedItemDetailsFragment, destination)
            assertEquals(true, arguments!!.getBoolean("autoplay"))
            assertEquals("playlist", arguments.getString("feed_item_type"))
        }
    }
}
