/*
 * Search event opening the download progress dialog for a chapter's media IDs.
 */
package app.search

import com.lansano.rap.em.app.api.entities.FullChapter

data class ShowDownloadProgressDialog(
    val chapter: FullChapter,
    val mediaIds: ArrayList<String>
) : SearchEvent()
