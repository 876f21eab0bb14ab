/*
 * Exercises ContentRepository against the sample content through signedInRepository. Each test
 * reads with awaitFirst, often with a predicate that waits until the expected data has arrived,
 * because the observables can emit before a write lands. The tests cover a program type's paged
 * feed, a playlist written and read back by list and by id, and playback progress saved and read
 * back keyed by media id.
 */
package app.content2

import app.feed.ui2.ObservableObjectById
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitComplete
import testsupport.awaitFirst
import testsupport.signedInRepository
import java.util.Date
import java.util.Optional

/** The repository's reads and writes over the sample content, as the screens join them. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {

    @Test
    fun aProgramTypesEpisodesComeNewestFirst() {
        val repository = signedInRepository()
        // Takes the first config emitted; the program type is then looked up from that config.
        val config = repository.observeWithFlag(true).awaitFirst() as AppConfig
        val audio = config.getProgramTypeConfig("em")!!
        val page = repository.observeOnConfig(ObservableObjectById(audio, repository, CacheFetchMode.RETURN_EXISTING, 50L, 2))
            .awaitFirst { (it as PagedCollectionInfo).values.isNotEmpty() } as PagedCollectionInfo
        // Expects exactly these two titles in this order, newest first.
        assertEquals(listOf("Toxicology Rounds", "Airway Essentials"), page.values.map { (it as FeedItem).title })
        // Every item on the page belongs to the requested program type.
        assertEquals(setOf("em"), page.values.map { (it as FeedItem).programType }.toSet())
    }

    @Test
    fun aWrittenPlaylistIsReadBackAmongTheUsersPlaylists() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        assertEquals(1001L, user.id)
        // The placeholders are copied with only the fields this test checks changed.
        val chapter = FullChapter.getPlaceholder().copy(id = 1011, title = "Difficult airway")
        val playlist = Playlist.getPlaceholder().copy(
            id = repository.buildKey("Night shift"), title = "Night shift", chapters = listOf(chapter), account = user.id
        )
        // Blocks until the write completes, so the reads below are made after it.
        repository.observePlaylist(playlist).awaitComplete()

        // Waits for a list that already contains the new playlist, since an earlier emission may
        // not include it yet.
        val playlists = repository.observeRoot().awaitFirst { list -> (list as List<*>).any { (it as Playlist).title == "Night shift" } } as List<*>
        // The user's playlists, newest first: the new one before the sample's (other tests may have added more).
        val titles = playlists.map { (it as Playlist).title }
        // Only these two titles are kept, so playlists added by other tests do not matter, while
        // their relative order is still asserted.
        assertEquals(listOf("Night shift", "Road trip"), titles.filter { it == "Night shift" || it == "Road trip" })
        val saved = playlists.first { (it as Playlist).title == "Night shift" } as Playlist
        // The key joins the account id and the title with a hyphen: buildKey("Night shift") for
        // user 1001 gave "1001-Night shift".
        assertEquals("1001-Night shift", saved.id)
        assertEquals(listOf(1011L), saved.chapters.map { it.id })
        // Reading by id gives an Optional, which get() unwraps because the playlist exists.
        val byId = repository.observeMapped("1001-Night shift").awaitFirst() as Optional<*>
        assertEquals("Night shift", (byId.get() as Playlist).title)
    }

    @Test
    fun playbackProgressSavedForAnAccountAndAMediaIsReadBack() {
        val repository = signedInRepository()
        val progress = PlayBack(
            accountId = 1001L, currentPoint = 120.0, highPoint = 150.0, duration = 600.0, episodeId = 101L,
            programType = "em", mediaId = 10111L, lastPlayed = Timestamp(Date())
        )
        // Blocks until the progress record has been written.
        repository.observeOnce(FirestoreTask(0, repository, listOf(progress))).awaitComplete()

        // Waits for a non-empty map, keyed by media id.
        val byMedia = repository.observeProgramList().awaitFirst { (it as Map<*, *>).isNotEmpty() } as Map<*, *>
        val saved = byMedia[10111L] as PlayBack
        assertEquals(120.0, saved.currentPoint, 0.0)
        // With currentPoint 120 of a 600 duration, the stored status is INTERMEDIATE.
        assertEquals(PlayBackStatus.INTERMEDIATE.type, saved.status)
        // Only the media written here has progress in this map.
        assertEquals(setOf(10111L), byMedia.keys)
    }
}
