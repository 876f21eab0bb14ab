/*
 * View event asking for an episode's download progress dialog by id and type key.
 */
package app.episode

data class ShowDownloadProgressDialog(
    val episodeId: String,
    val feedItemType: String
) : ViewEvent()
