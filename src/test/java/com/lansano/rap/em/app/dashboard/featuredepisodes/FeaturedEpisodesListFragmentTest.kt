/*
 * Runs the featured-episodes list fragment under Robolectric over the signed-in sample account and
 * checks that tapping a curated playlist's row navigates to the feed item details with autoplay
 * on.
 */
package com.lansano.rap.em.app.dashboard.featuredepisodes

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

/** The featured list's row of the sample's featured curated playlist opens its details, playing. */
@RunWith(RobolectricTestRunner::class)
class FeaturedEpisodesListFragmentTest {
    @Test
    fun aPlaylistsRowOpensItsDetailsPlaying() {
        signedInRepository()
        componentKinds()
        val screen = FeaturedEpisodesListFragment(ViewModelProviderFactory(EmrapApplication.component.queryRepositoryFactory), AnalyticsTracker())
        // The second argument runs before the screen is shown; waiting there for the first state
        // that is not loading means the playlist's row exists when the tap happens.
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            shown.tap("Airway Week")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.feedItemDetailsFragment, destination)
            assertEquals(true, arguments!!.getBoolean("autoplay"))
        }
    }
}
