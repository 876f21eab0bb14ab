/*
 * View effect showing download progress for a chapter's listed media ids.
 */
package playlist.ui

import com.lansano.rap.em.app.api.entities.FullChapter

data class ShowDownloadProgressDialog(val chapter: FullChapter, val mediaIds: ArrayList<*>) : ViewEffect()
