package app.playback.actions

import app.feed2.FeedItemDto

/** Something the user asks of one feed item (an episode or playlist row). */
abstract class FeedItemAction {
    /**
     * The row library names these actions MenuItemType.AddToPlaylist, .Favorite, ... (the names their toString
     * gives): each builds its action.
     */
    companion object {
        fun AddToPlaylist(feedItem: FeedItemDto): FeedItemAction = AddFeedItemToPlaylist(feedItem)
        fun RemoveFromPlaylist(feedItem: FeedItemDto): FeedItemAction = HideFeedItemFromContinueListening(feedItem)
        fun Favorite(feedItem: FeedItemDto, isFavorite: Boolean): FeedItemAction = ToggleFeedItemFavorite(isFavorite, feedItem)
        fun Share(feedItem: FeedItemDto): FeedItemAction = ShareFeedItem(feedItem)
        fun Download(feedItem: FeedItemDto, downloadState: Int?): FeedItemAction = ToggleFeedItemDownload(feedItem, downloadState)
        fun Played(feedItem: FeedItemDto, isPlayed: Boolean): FeedItemAction = UpdateFeedItemPlaybackStatus(feedItem, isPlayed)
        fun Details(feedItem: FeedItemDto): FeedItemAction = OpenFeedItem(feedItem)
    }
}
