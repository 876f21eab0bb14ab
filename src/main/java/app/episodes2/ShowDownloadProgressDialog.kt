/*
 * UI event asking the screen to show download progress for an episode's media ids.
 */
package app.episodes2

data class ShowDownloadProgressDialog(
    val episodeId: String,
    val mediaIds: ArrayList<String>,
    val feedItemType: String
) : UiEvent()
