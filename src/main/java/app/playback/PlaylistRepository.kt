/*
 * Loads episodes from the content repository as optional values and finds the chapter within an
 * episode that holds a given media id; PlaylistUpdater uses its content repository, session
 * manager and chapter lookup.
 */
package app.playback

import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.SessionManager
import app.settings.PreferenceStore
import app.strings.StringProvider
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional

class PlaylistRepository(
    val firestoreService: ContentRepository,
    val stringProvider: StringProvider,
    val crashlyticsService: ErrorLogger,
    val authService: SessionManager,
    preferenceStore: PreferenceStore
) {

    fun loadEpisode(episodeId: String?): Single<Optional<Episode>> {
        if (episodeId == null) {
            return Single.just(Optional.ofNullable(null))
        }

        // Only the first emission is used; an error, or a stream that completes without emitting,
        // becomes an empty Optional, as a null id does.
        return firestoreService.observeEpisode(episodeId)
            .firstOrError()
            .map { Optional.of(it as Episode) }
            .onErrorReturnItem(Optional.ofNullable(null))
    }

    val loadTracker = CompositeDisposable()
    val retryPolicy = io.reactivex.rxjava3.subjects.PublishSubject.create<Unit>()

    // First chapter of the episode whose media contains the given media id.
    fun findChapter(episode: Episode, chapterId: Long): FullChapter? {
        // Chapters with an empty media list are skipped, and null is returned when no chapter
        // matches.
        episode.chapters.forEach { chapter ->
            if (chapter.media?.isEmpty() == true) return@forEach
            if (chapter.media.any { item -> item.id == chapterId }) {
                return chapter
            }
        }

        return null
    }
}
