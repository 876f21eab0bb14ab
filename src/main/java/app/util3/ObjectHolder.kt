package app.util3

import app.media.events.FeedPresenter
import app.media.events.ShareContentHandler
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import io.reactivex.rxjava3.functions.Consumer

/**
 * Kind 22 of an R8 group no file holds, written from its one built caller (the video list's menu entry, kind 12 of
 * app/core/ActionRunner.kt): the loaded playlist is shared through the presenter's [ShareContentHandler] kind 0.
 */
class ObjectHolder(private val target: Any?, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val presenter = target as FeedPresenter
        presenter.episodeMenuManager.sharePlaylist(value as EpisodePlaylist) { text -> ShareContentHandler(presenter, 0)(text as String) }
    }
}
