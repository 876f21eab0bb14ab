/*
 * Search event asking for download permissions for a chapter and a user.
 */
package app.search

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.User

data class RequestDownloadPermissions(
    val chapter: FullChapter,
    val user: User
) : SearchEvent()
