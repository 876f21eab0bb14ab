/*
 * UI event requesting download permissions for a chapter and user.
 */
package app.episodes2

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.User

data class RequestChapterDownloadPermissions(
  val chapter: FullChapter,
  val user: User
) : UiEvent()
