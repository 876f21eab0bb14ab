package mapping

import app.feed2.FeedItemDto
import app.feed2.fromEpisodePlaylistItem
import com.lansano.rap.em.app.api.entities.EpisodePlaylistItem
import com.lansano.rap.em.app.api.entities.User

/** A carousel's item as a feed row (fromEpisodePlaylistItem), with its $default mask (bit 1: no parent title). */
object CarouselMapper {
    @JvmStatic fun fromPlaylistItem(
        item: EpisodePlaylistItem, playlistProgramType: String, parentTitle: String?, parentId: Long?, user: User?, default: Int,
    ): FeedItemDto = item.fromEpisodePlaylistItem(playlistProgramType, parentTitle, parentId, user!!)
}
