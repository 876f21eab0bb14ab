/*
 * Serves two roles for EmPlaybackPreparer. As a consumer, it sends a playback begin analytics
 * event for the current chapter of a player state. As a switchMap function, it turns each session
 * signal into a stream of program types from the repository.
 */
package app.playback

import analytics3.MediaPlaybackBeginEvent
import app.analytics2.AnalyticsTracker
import app.downloads.PlayerState
import app.analytics.chapterMediaProperties
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class ChapterSubscriber(
    private val preparer: EmPlaybackPreparer
) : Function<Boolean, Observable<*>>, Consumer<PlayerState> {

    override fun accept(
        playerState: PlayerState
    ) {
        val chapter = playerState.currentChapter
        if (chapter != null) {
            val mediaId = playerState.mediaId
            val mediaItem = chapterMediaProperties(
                chapter,
                mediaId,
                playerState,
                preparer.mediaList,
                playerState.playlistTitle
            )
            // No event is sent when there is no current chapter or chapterMediaProperties returns
            // null.
            if (mediaItem != null) {
                (preparer.player as AnalyticsTracker).trackEvent(
                    MediaPlaybackBeginEvent(mediaItem)
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(isActive: Boolean): Observable<*> {
        // isActive is not read; each signal simply starts a new program type query.
        return preparer
            .repository
            .observeProgramTypes("hd", listOf("dailydose"), true)
            .onErrorResumeNext(PlayerFunctions.EMPTY_ON_ERROR as Function<Throwable, Observable<Any>>)
    }
}
