package com.lansano.rap.em.app.carousel

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episode.EpisodeViewModelFactory
import app.episodes.EpisodeActionsProvider
import com.lansano.rap.em.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.latestPopupRoot
import testsupport.onScreen
import testsupport.signedInRepository
import testsupport.withPopups

/**
 * The carousel list shows its episode playlist's items; a tap on a row opens that item's details; its top bar's back
 * (the first commit's CarouselAction kind 0) leaves it; its totals are its items'.
 */
@RunWith(RobolectricTestRunner::class)
class CarouselListViewFragmentTest {
    private fun carousel(playlistId: Long = 601L, programType: String = "hd"): CarouselListViewFragment {
        signedInRepository()
        val kind = componentKinds()
        return CarouselListViewFragment(
            ViewModelProviderFactory(
                EpisodeViewModelFactory(EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4)), kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("playlist_id" to playlistId, "program_type" to programType) }
    }

    @Test
    fun aRowOpensItsItemsDetails() {
        val screen = carousel()
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("Daily Dose", "Chest tube placement")))
            shown.tap("Chest tube placement")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.feedItemDetailsFragment, destination)
            assertEquals(true, arguments!!.getBoolean("autoplay"))
            assertEquals("Daily Dose", arguments.getString("playlist_title"))
        }
    }

    @Test
    fun backLeavesTheList() {
        val screen = carousel()
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            val start = shown.navigatedTo.first
            shown.navController.navigate(R.id.carouselListViewFragment, bundleOf("playlist_id" to 601L, "program_type" to "hd"))
            // The top bar's back button: the top left of the clickable elements that show no text. It navigates at once.
            val back = (shown.view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
                .minWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
            back.config[SemanticsActions.OnClick].action!!.invoke()
            assertEquals(start, shown.navigatedTo.first)
        }
    }

    /** The Crunch carousel's item (an episode with its media, no chapters listed) gives the list's and its row's totals. */
    @Test
    fun theTotalsAreTheItems() {
        val screen = carousel(602L, "crunch")
        withPopups {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
                assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("1 · 12 min", "1 CHAPTER", "12 min")))
                // The row's menu button: the lowest clickable element that shows no text (the top bar's are higher up).
                (shown.view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
                    .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
                shadowOf(Looper.getMainLooper()).idle()
                val menu = latestPopupRoot().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
                assertTrue(menu.toString(), "Download (16 KB)" in menu)
            }
        }
    }
}
