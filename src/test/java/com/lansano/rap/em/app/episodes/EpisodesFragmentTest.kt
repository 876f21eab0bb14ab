/*
 * Drives the episodes fragment under Robolectric over the signed-in sample: it builds the screen's
 * view model factory from the component's numbered providers plus an episode actions provider, and
 * waits for the first loaded state. It then taps an episode, a program tab, a carousel header and
 * a carousel card in one sequence, checking after each tap the destination and arguments the
 * navigation recorded.
 */
package com.lansano.rap.em.app.episodes

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episodes.EpisodeActionsProvider
import app.episodes2.HomeViewModelFactory
import com.lansano.rap.em.app.R
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.onScreen
import testsupport.signedInRepository

/**
 * The episodes tab shows the em program's episodes, and a tap on one opens its details; a tap on another program's
 * tab selects that program and shows its carousels, and a carousel's header opens its list.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodesFragmentTest {
    @Test
    fun episodesOpenTheirDetailsTabsSwitchProgramsAndCarouselsOpenTheirLists() {
        signedInRepository()
        val kind = componentKinds()
        // The actions provider is built first because the home view model factory takes it as its
        // first argument.
        val actions = EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
        val screen = EpisodesFragment(
            ViewModelProviderFactory(
                HomeViewModelFactory(actions, kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("Airway Essentials", "Toxicology Rounds")))
            shown.tap("Airway Essentials")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.feedItemDetailsFragment, destination)
            // Comparing a pair checks the item id and its type in one assertion.
            assertEquals("101" to "episode", arguments!!.getString("feed_item_id") to arguments.getString("feed_item_type"))

            shown.tap("CT")
            // Runs the main looper's tasks for two seconds so the program switch reaches the view
            // model before its selected program type is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals("crunch", screen.viewModel.value.selectedProgramType)
            shown.tap("Crunch Time Essentials")
            val (list, listArguments) = shown.navigatedTo
            assertEquals(R.id.carouselListViewFragment, list)
            // The carousel's playlist id travels as a Long, so it is read with getLong and
            // compared with 602L.
            assertEquals(602L, listArguments!!.getLong("playlist_id"))
            assertEquals("crunch", listArguments.getString("program_type"))
            // The carousel's card opens its item's details.
            shown.tap("Toxicology Rounds")
            val (card, cardArguments) = shown.navigatedTo
            assertEquals(R.id.feedItemDetailsFragment, card)
            assertEquals("102", cardArguments!!.getString("feed_item_id"))
        }
    }
}
