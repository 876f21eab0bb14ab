/*
 * Action to share one chapter, with the default data class toString.
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class ShareChapter(val chapter: FullChapter) : ChapterAction()
