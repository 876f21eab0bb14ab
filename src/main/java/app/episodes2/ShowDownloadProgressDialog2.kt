/*
 * UI event showing download progress for one episode; toString omits "2".
 */
package app.episodes2

data class ShowDownloadProgressDialog2(
  val episodeId: String,
  val feedItemType: String
) : UiEvent() {
  override fun toString(): String =
    "ShowDownloadProgressDialog(episodeId=$episodeId, feedItemType=$feedItemType)"
}
