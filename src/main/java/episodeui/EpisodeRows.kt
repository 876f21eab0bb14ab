/*
 * Passes every argument straight through, in the same order, to EpisodeCarouselCard.render,
 * including the composer and the changed and default values.
 */
package episodeui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.downloads.PlayerState
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.Playlist
import components.EpisodeCarouselCard

/** The continue-listening card, the same card as a carousel's (components.EpisodeCarouselCard). */
object EpisodeRows {
    /**
     * The changed and default values are forwarded by position, so these parameters must stay in
     * render's order; reordering either side alone would misalign them.
     */
    @JvmStatic fun episodeItem(
        modifier: Modifier?, contentPadding: PaddingValues?, color: Long, item: FeedItemDto, playbacks: Map<*, *>,
        playerState: PlayerState, favorites: Playlist, downloads: Map<*, *>?, isLoading: Boolean, isFullFeatured: Boolean,
        onClick: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) = EpisodeCarouselCard.render(
        modifier, contentPadding, color, item, playbacks, playerState, favorites, downloads, isLoading, isFullFeatured,
        onClick, composer, changed, default,
    )
}
