package com.lansano.rap.em.app.search

import android.os.Bundle
import app.analytics.AnalyticsClient
import app.content2.AccessTokenParser
import app.content2.RemoteConfigManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episodes.ServiceBindingFactory
import app.search.AnalyticsViewModel
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.logic.search.FilterByType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalApiServer
import testsupport.awaitFirst
import testsupport.idleUntil
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import testsupport.LatestDialog
import testsupport.componentKinds
import testsupport.connectedPlayer
import testsupport.onScreen
import testsupport.signedInRepository

/** The search screens' first-commit bodies against the local server. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val server = LocalApiServer.start()

    @After
    fun tearDown() = server.stop()

    /** The search view model's factory as the component builds it, with the sample user signed in to the app and the API. */
    private fun searchViewModels(): ViewModelProviderFactory {
        val repository = signedInRepository()
        val kind = componentKinds()
        val component = EmrapApplication.component
        val authApi = component.authApiProvider.get() as AuthApi
        val urls = (component.contentServiceProvider.get() as RemoteConfigManager).endpoints!!
        val body = authApi.getAccessToken(urls.accessToken, "sam.reader@example.org", "listen-and-learn", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").blockingGet()
        repository.authService.tokenProvider.updateToken(AccessTokenParser.apply(body))
        val playbackManager = ServiceBindingFactory(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4), 0)
        return ViewModelProviderFactory(
            SearchViewModelFactory(kind(12), kind(4), kind(5), kind(3), kind(10), kind(7), kind(0), kind(13), kind(9), playbackManager, kind(14), kind(2))
        )
    }

    /** Searches [terms] and waits for the results (and the program filters they come with). */
    private fun SearchViewModel.searched(terms: String) {
        searchTermsState.value = terms
        submitSearch(terms, false)
        valueSubject.awaitFirst { it.hasSearched && !it.isLoadingResults && it.programFilters.any { f -> f.title == "HD" } }
    }

    /** On the filters screen, the program row opens the program filters' list. */
    @Test
    fun theFiltersScreenOpensAFilterTypesList() {
        val screen = SearchFiltersFragment(searchViewModels(), AnalyticsTracker())
        onScreen(screen, { screen.viewModel.searched("p") }) { shown ->
            shown.tap("Program")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.searchFiltersListFragment, destination)
            assertEquals(FilterByType.PROGRAM_TYPE, arguments!!.getSerializable("type"))
        }
    }

    /** In the program filters' list, choosing the video program leaves its one chapter once the list closes. */
    @Test
    fun aFilterChosenInItsListNarrowsTheResults() {
        val analytics = ViewModelProviderFactory(fp.b_2 { AnalyticsViewModel(componentKinds()(0).get() as AnalyticsClient) })
        val screen = SearchFiltersListFragment(searchViewModels(), analytics, AnalyticsTracker())
        screen.arguments = Bundle().apply { putSerializable("type", FilterByType.PROGRAM_TYPE) }
        lateinit var viewModel: SearchViewModel
        onScreen(screen, { viewModel = screen.viewModel.apply { searched("p") } }) { shown ->
            assertEquals(4, viewModel.value.searchResults.size)
            shown.tap("HD")
        }
        val narrowed = viewModel.valueSubject.awaitFirst { !it.isLoadingResults }
        assertEquals(listOf("Chest tube placement"), narrowed.searchResults.map { it.title })
        // The narrowed search counts its own results, not the earlier ones too.
        assertEquals(1, narrowed.currentChaptersCount)
    }

    /** Before a search, the search tab lists the user's recent terms; a tapped term is searched again. */
    @Test
    fun aRecentTermSearchesAgain() {
        val factory = searchViewModels()
        val written = FirebaseFirestore.getInstance().collection("recent_searches").document("1001")
            .set(mapOf("terms" to listOf("chest", "airway")))
        Observable.interval(10, TimeUnit.MILLISECONDS).map { written.isComplete }.awaitFirst { it }
        val screen = SearchFragment(factory, AnalyticsTracker())
        onScreen(screen, {}) { shown ->
            idleUntil { "chest" in shown.texts }
            shown.tap("chest")
        }
        assertEquals("chest", screen.viewModel.searchTermsState.value)
        val found = screen.viewModel.valueSubject.awaitFirst { it.hasSearched && !it.isLoadingResults }
        assertEquals(listOf("Chest tube placement"), found.searchResults.map { it.title })
    }

    /** The recent terms' "clear all", confirmed in its dialog, leaves the search tab with none. */
    @Test
    fun theRecentTermsClearAfterTheDialogsConfirm() {
        val factory = searchViewModels()
        val written = FirebaseFirestore.getInstance().collection("recent_searches").document("1001")
            .set(mapOf("terms" to listOf("sepsis")))
        Observable.interval(10, TimeUnit.MILLISECONDS).map { written.isComplete }.awaitFirst { it }
        val screen = SearchFragment(factory, AnalyticsTracker())
        onScreen(screen, {}) { shown ->
            idleUntil { "sepsis" in shown.texts }
            shown.tap("CLEAR ALL")
            LatestDialog.tap("Clear")
            idleUntil { "sepsis" !in shown.texts }
            assertFalse("sepsis" in shown.texts)
        }
    }

    /** The search bar: terms typed and sent from the keyboard are searched; its filters button opens the filters, a result's download the download dialog. */
    @Test
    fun theSearchBarSearchesTheTypedTermsAndOpensTheFilters() {
        val screen = SearchFragment(searchViewModels(), AnalyticsTracker())
        onScreen(screen, {}) { shown ->
            shown.typeAndSend("chest")
            val found = screen.viewModel.valueSubject.awaitFirst { it.hasSearched && !it.isLoadingResults }
            assertEquals(listOf("Chest tube placement"), found.searchResults.map { it.title })
            idleUntil { "Chest tube placement" in shown.texts }
            shown.tap("Filters")
            assertEquals(R.id.search_filters_dialog, shown.navigatedTo.first)
            shown.tap("Download")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.downloadProgressDialog, destination)
            assertEquals(found.searchResults[0].media.map { it.id }, arguments!!.getLongArray("media_ids")!!.toList())
        }
    }

    /** A result's play (the first commit's results list) starts the chapter in the player. */
    @Test
    fun aResultsPlayStartsItInThePlayer() {
        val factory = searchViewModels()
        val (player, service) = connectedPlayer()
        val screen = SearchFragment(factory, AnalyticsTracker())
        try {
            onScreen(screen, {}) { shown ->
                shown.typeAndSend("chest")
                idleUntil { "Chest tube placement" in shown.texts && screen.viewModel.value.user != null }
                shown.tap("Play chapter")
                val media = screen.viewModel.value.searchResults[0].getPrimaryMedia()!!.id
                idleUntil { player.stateSubject.value?.mediaId == media }
                assertEquals(media, player.stateSubject.value?.mediaId)
            }
        } finally {
            service.destroy()
        }
    }

    /** A search that fails (the server gone) shows its error's message, which the view model sends as an event. */
    @Test
    fun aFailedSearchShowsItsMessage() {
        val screen = SearchFragment(searchViewModels(), AnalyticsTracker())
        onScreen(screen, {}) { shown ->
            server.stop()
            shown.typeAndSend("chest")
            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(screen.viewModel.value.error, ShadowToast.getTextOfLatestToast())
        }
    }
}
