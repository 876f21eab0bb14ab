/*
 * View action naming an episode and its feed item type for a progress dialog.
 */
package app.intents

data class ShowDownloadProgressDialog(
    val episodeId: String,
    val feedItemType: String
) : ViewAction()
