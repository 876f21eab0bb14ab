/*
 * Checks that SearchViewModel leaves loading with the signed-in user's stored recent terms and
 * with the system colors of the theme held by remote config.
 */
package io

import app.util5.SchedulerHolder
import com.google.firebase.firestore.FirebaseFirestore
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.signedInRepository
import java.util.concurrent.TimeUnit

/** The search screen's start state: the user's recent terms and the theme's colors. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    @Test
    fun leavesLoadingWithTheUsersRecentTermsAndTheThemeColors() {
        val repository = signedInRepository()
        // Document id 1001 is the uid that signedInRepository signs in with, so these terms belong
        // to the current user.
        val written = FirebaseFirestore.getInstance().collection("recent_searches").document("1001")
            .set(mapOf("terms" to listOf("sepsis", "airway")))
        // Polls the write task every 10 ms through awaitFirst, which runs the main looper
        // meanwhile and fails after 10 s.
        Observable.interval(10, TimeUnit.MILLISECONDS).map { written.isComplete }.awaitFirst { it }

        val viewModel = SearchViewModel(SchedulerHolder(), repository, repository.remoteConfigService)
        // The state is polled, not subscribed, taking the first value that is no longer loading.
        val state = Observable.interval(10, TimeUnit.MILLISECONDS).map { viewModel.state.value }
            .awaitFirst { !it.isLoading }
        assertEquals(listOf("sepsis", "airway"), state.recentTerms)
        val theme = repository.remoteConfigService.configSubject.value as SystemTheme
        assertEquals(theme.systemColors, state.systemColors)
    }
}
