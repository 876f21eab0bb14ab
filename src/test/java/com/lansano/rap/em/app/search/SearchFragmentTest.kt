package com.lansano.rap.em.app.search

import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import app.content2.AccessTokenParser
import app.content2.RemoteConfigManager
import app.di.AnalyticsTracker
import app.di.FilterProvider
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.episodes.ServiceBindingFactory
import app.filters.ProgramTypeFilter
import app.search.SearchFilterHandler
import app.search.SearchViewModel
import app.search.SearchViewModelFactory
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.logic.search.FilterByType
import com.lansano.rap.em.app.player.PlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalApiServer
import testsupport.awaitFirst
import testsupport.screenTexts
import testsupport.signedInRepository

/** The search screens against the local server: the search tab shows what it finds, a filter narrows it. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val server = LocalApiServer.start()

    @After
    fun tearDown() = server.stop()

    /** The search view model as the search screens get it, with the sample user signed in to the app and the API. */
    private fun searchViewModelFactory(): SearchViewModelFactory {
        val repository = signedInRepository()
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val component = EmrapApplication.component
        val authApi = component.authApiProvider.get() as AuthApi
        val urls = (component.contentServiceProvider.get() as RemoteConfigManager).endpoints!!
        val body = authApi.getAccessToken(urls.accessToken, "sam.reader@example.org", "listen-and-learn", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").blockingGet()
        repository.authService.tokenProvider.updateToken(AccessTokenParser.apply(body))
        val kind = { k: Int -> ModuleProvider(component, k) }
        val playbackManager = ServiceBindingFactory(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4), 0)
        return SearchViewModelFactory(kind(12), kind(4), kind(5), kind(3), kind(10), kind(7), kind(0), kind(13), kind(9), playbackManager, kind(14), kind(2))
    }

    @Test
    fun showsTheChaptersFound() {
        val screen = SearchFragment(ViewModelProviderFactory(searchViewModelFactory()), AnalyticsTracker())
        val texts = screenTexts(screen) {
            screen.viewModel.searchTermsState.value = "airway"
            screen.viewModel.submitSearch("airway", false)
            screen.viewModel.valueSubject.awaitFirst { it.hasSearched && !it.isLoadingResults }
        }
        assertTrue(texts.toString(), texts.contains("Difficult airway"))
    }

    @Test
    fun aProgramFilterNarrowsTheSearch() {
        val viewModel = searchViewModelFactory().get() as SearchViewModel
        viewModel.searchTermsState.value = "p"
        viewModel.submitSearch("p", false)
        val found = viewModel.valueSubject.awaitFirst { it.hasSearched && !it.isLoadingResults && it.programFilters.any { f -> (f as ProgramTypeFilter).programType == "hd" } }
        assertEquals(4, found.searchResults.size)

        // The video program, chosen in its filters list, leaves its one chapter.
        val hd = FilterProvider(false).filters(found, FilterByType.PROGRAM_TYPE).first { (it as ProgramTypeFilter).programType == "hd" }
        SearchFilterHandler().onFilterClick(viewModel, FilterByType.PROGRAM_TYPE, hd)
        val narrowed = viewModel.valueSubject.awaitFirst { !it.isLoadingResults }
        assertEquals(listOf("Chest tube placement"), narrowed.searchResults.map { it.title })
    }
}
