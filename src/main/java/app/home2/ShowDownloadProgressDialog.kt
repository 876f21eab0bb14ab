/*
 * A feed UI event with an episode id and an optional item type.
 */
package app.home2

public data class ShowDownloadProgressDialog(
    public val episodeId: String,
    public val feedItemType: String?
) : FeedUiEvent()
