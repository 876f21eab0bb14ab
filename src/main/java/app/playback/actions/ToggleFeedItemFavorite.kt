package app.playback.actions

import app.feed2.FeedItemDto

/**
 * isFavorite comes before feedItem here, unlike ToggleChapterFavorite.
 */
data class ToggleFeedItemFavorite(val isFavorite: Boolean, val feedItem: FeedItemDto) : FeedItemAction() {
    override fun toString(): String = "ToggleFavorite(isFavorite=$isFavorite, feedItem=$feedItem)"
}
