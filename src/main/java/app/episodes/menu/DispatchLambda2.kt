package app.episodes.menu

import analytics3.DownloadEpisode as EpisodeEvent
import app.episodes.EpisodeActions
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.User

/**
 * Kind 2 of app/dispatch/DispatchLambda2.kt, an R8 group of one-argument lambdas that also holds scrolling,
 * navigation, text-input, preferences and animation internals and so stays out of the build: with the feed item's
 * fetched episode, it downloads each chapter the user may hear, then hands the feed item on.
 */
class DispatchLambda2(
    @JvmField val local0: Any?,
    @JvmField val local1: Any?,
    @JvmField val local2: Any?,
    @JvmField val local3: Any?,
    @JvmField val lambdaIndex: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val episodeActions = local0 as EpisodeActions
        val user = local1 as User
        val primaryButtonClicked = local2 as (FeedItemDto) -> Any?
        val feedItem = local3 as FeedItemDto
        val episode = p1 as Episode
        val downloadManager = episodeActions.downloadManager
        // The second argument is the inverse of user.isActive. Each chapter starts its own download with that
        // user's media.
        for (chapter: FullChapter in episode.getChaptersForUser(user, !user.isActive)) {
            val mediaForUser: List<FullMedia> = chapter.getMediaForUser(user)
            downloadManager.downloadEpisode(
                chapter.episodeId.toString(),
                episode.title,
                user,
                mediaForUser,
                chapter.getArtworkUrl() ?: "",
            )
        }
        // Analytics and the click callback run only after every chapter's download call has returned.
        episodeActions.analyticsClient.trackEvent(EpisodeEvent(episode.title))
        primaryButtonClicked.invoke(feedItem)
        return Unit
    }
}
