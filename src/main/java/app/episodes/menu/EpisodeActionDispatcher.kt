package app.episodes.menu

import analytics3.AddEpisodeToFavoriteEvent as AddEpisodeToPlaylistEvent
import analytics3.RemoveEpisodeFromFavorite as RemoveEpisodeFromPlaylistEvent
import app.content2.FirestoreTask
import app.episodes.EpisodeActions
import app.feed2.AnalyticsSources
import app.feed2.FeedItemDto
import app.rx.applySchedulers
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/**
 * The app kinds of app/episodes/EpisodeActionDispatcher.kt, an R8 group that also holds navigation and text-field
 * internals (kinds 2-4) and so stays out of the build: with the feed item's fetched episode, kind 0 saves its
 * playbacks as played or unplayed, kind 1 adds its chapters to a playlist or removes them.
 */
class EpisodeActionDispatcher(
    val kind: Int,
    val subject: Any?,
    val owner: Any?,
    val host: Any?,
    val callback: Any?,
    val flag: Boolean
) : (Any?) -> Any {

    constructor(owner: User, host: EpisodeActions, subject: Playlist?, flag: Boolean, callback: (Any?, Any?) -> Any?) :
        this(1, subject, owner, host, callback, flag)

    constructor(subject: FeedItemDto, owner: User, flag: Boolean, host: EpisodeActions, callback: (Any?) -> Any?) :
        this(0, subject, owner, host, callback, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?): Any {
        when (kind) {
            0 -> {
                val contentItem = subject as FeedItemDto
                val user = owner as User
                val repo = host as EpisodeActions
                val onDone = callback as (Any?) -> Any?
                val episode = arg0 as Episode

                // Episode items build playbacks from the user's media with the item's id and program type; other
                // types build them from the episode's chapters. flag true (played) saves them unplayed.
                val playbacks = if (contentItem.feedItemType == AnalyticsSources.EPISODE) {
                    PlayBack.Companion.createPlaybacksFromEpisodeMedia(
                        episode.getMediaForUser(user, !user.isActive),
                        contentItem.id.toLong(),
                        contentItem.programType,
                        user.id,
                        flag
                    )
                } else {
                    PlayBack.Companion.createPlaybacksFromEpisodeChapters(episode, user, flag)
                }

                // onDone hears only of a failed save; an empty playback list saves nothing.
                if (playbacks.isNotEmpty()) {
                    val service = repo.firestoreService
                    val completable = service.observeOnce(FirestoreTask(0, service, playbacks)).applySchedulers(repo.schedulersProvider)
                    val observer = completable.subscribe(Action { }, Consumer { onDone(repo.errorHandler.toUserMessage(it)) })
                    repo.disposables.add(observer)
                }
            }

            else -> {
                val user = owner as User
                val repo = host as EpisodeActions
                val existingPlaylist = subject as Playlist?
                val onError = callback as (Any?, Any?) -> Any?
                val episode = arg0 as Episode
                val chaptersToModify = episode.getChaptersForUser(user, !user.isActive)

                val service = repo.firestoreService
                val playlistName = repo.stringProvider.getString(11)
                // With no existing playlist a new one is built from these chapters, under the id the app keeps it by.
                val targetPlaylist = existingPlaylist ?: Playlist.Companion.createPlaylistFromChapters(
                    playlistName,
                    chaptersToModify,
                    episode,
                    service.buildKey(playlistName),
                    user.id,
                    "playlist"
                )
                // flag true removes the chapters, false adds them.
                val updatedPlaylist = if (flag) {
                    targetPlaylist.deleteChapterFromPlaylist(chaptersToModify, episode)
                } else {
                    targetPlaylist.addChaptersToCopyOfPlaylist(chaptersToModify, episode)
                }
                val title = episode.title
                if (flag) {
                    repo.analyticsClient.trackEvent(RemoveEpisodeFromPlaylistEvent(title))
                } else {
                    repo.analyticsClient.trackEvent(AddEpisodeToPlaylistEvent(title))
                }
                // The failure path gets existingPlaylist, which is null when one was just built.
                val completable = service.observePlaylist(updatedPlaylist).applySchedulers(repo.schedulersProvider)
                val observer = completable.subscribe(Action { }, Consumer { onError(repo.errorHandler.toUserMessage(it), existingPlaylist) })
                repo.disposables.add(observer)
            }
        }
        return Unit
    }
}
