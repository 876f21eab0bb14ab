package app.playback.actions

import app.feed2.FeedItemDto

/**
 * isFavorite comes before feedItem here, unlike ToggleChapterFavorite.
 */
data class ToggleFeedItemFavorite(val isFavorite: Boolean, val feedItem: FeedItemDto) : FeedItemAction() {
    /** The feed item first, as the menu's lambdas (ToggledStepInvoker) build it. */
    constructor(feedItem: FeedItemDto, isFavorite: Boolean) : this(isFavorite, feedItem)

    override fun toString(): String = "ToggleFavorite(isFavorite=$isFavorite, feedItem=$feedItem)"
}
