/*
 * Drives the favourite toggle of EpisodeActions and reads the result back from the repository's
 * favourites playlist. With false the call adds episode 101, and with true, given the playlist
 * read back in between, it removes it. Error messages go to the callback and are not thrown, so
 * the empty check at the end is what fails on a reported error.
 */
package app.episodes

import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.signedInRepository

/** The episode menu's favourite: the episode's chapters go into the favourites playlist, and come out again. */
@RunWith(RobolectricTestRunner::class)
class EpisodeActionsTest {
    @Test
    fun favouritingAddsTheEpisodesChaptersAndUnfavouritingTakesThemOut() {
        val repository = signedInRepository()
        val kind = componentKinds()
        val actions = EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4)).get() as EpisodeActions
        val user = repository.observeAll().awaitFirst() as User
        val favourites = actions.stringProvider.getString(11)
        val errors = mutableListOf<Any?>()

        actions.updatePlaylistEpisode(false, "101", "episode", null, user) { message, _ -> errors.add(message) }
        // The predicate skips emissions with no playlist, and single() fails unless exactly one
        // favourites playlist came back.
        val added = repository.observePlaylist(favourites).awaitFirst { it.isNotEmpty() }.single()
        assertEquals(listOf(1011L, 1012L), added.chapters.map { it.id }.sorted())

        actions.updatePlaylistEpisode(true, "101", "episode", added, user) { message, _ -> errors.add(message) }
        repository.observePlaylist(favourites).awaitFirst { lists: List<Playlist> -> lists.single().chapters.isEmpty() }
        assertTrue(errors.toString(), errors.isEmpty())
    }
}
