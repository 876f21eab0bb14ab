/*
 * Action pairing a chapter with its nullable download state, printed as "ToggleDownloadChapter".
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class ToggleChapterDownload(val chapter: FullChapter, val downloadState: Int?) : ChapterAction() {
    override fun toString(): String = "ToggleDownloadChapter(chapter=$chapter, downloadState=$downloadState)"
}
