/*
 * View effect asking for download permissions for a chapter and user.
 */
package playlist.ui

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.User

data class RequestDownloadPermissions(val chapter: FullChapter, val user: User) : ViewEffect()
