/*
 * UI event showing chapter download progress for its media ids and feed item.
 */
package app.episodes2

import com.lansano.rap.em.app.api.entities.FullChapter

data class ShowChapterDownloadProgressDialog(
  val chapter: FullChapter,
  val mediaIds: ArrayList<String>,
  val feedItemId: String,
  val feedItemType: String
) : UiEvent()
