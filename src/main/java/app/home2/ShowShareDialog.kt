/*
 * A feed UI event that FeedActionHandler emits with the share URL.
 */
package app.home2

data class ShowShareDialog(
    val shareUrl: String
) : FeedUiEvent()
