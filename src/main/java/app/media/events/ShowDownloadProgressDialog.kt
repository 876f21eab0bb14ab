/*
 * UI event to show download progress for an episode, with its media ids and feed item type.
 */
package app.media.events

data class ShowDownloadProgressDialog(
    val episodeId: String,
    val mediaIds: ArrayList<Any>,
    val feedItemType: String
) : UiEvent()
