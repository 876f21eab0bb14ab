package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.downloads.PlayerState
import app.feed.ui.featuredSection
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import compose.lowered.callComposable
import compose.lowered.colorOf
import download.DownloadEntry

/**
 * A carousel's card (app/feed/ui/FeedItemScreens.kt's featuredSection) as lowered code calls it: modifier, padding,
 * accent colour, item, playbacks by media id, the player's state, the favourites, the downloads by episode id,
 * whether it loads, whether it is the full (featured) card, the tap; `default` bits 0-1 take the modifier's and
 * padding's defaults.
 */
object EpisodeCarouselCard {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun render(
        modifier: Modifier?, contentPadding: PaddingValues?, color: Long, item: FeedItemDto, playbacks: Map<*, *>,
        playerState: PlayerState, favorites: Playlist, downloads: Map<*, *>?, isLoading: Boolean, isFullFeatured: Boolean,
        onClick: Function1<*, *>, composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        val onTap = onClick as (Any?) -> Any?
        featuredSection(
            modifier ?: Modifier, contentPadding ?: PaddingValues(horizontal = 0.dp, vertical = 0.dp), colorOf(color), item,
            playbacks as Map<Long, PlayBack>, playerState, favorites, (downloads ?: emptyMap<String, DownloadEntry>()) as Map<String, DownloadEntry>,
            isLoading, isFullFeatured, { onTap(it) },
        )
    }
}
