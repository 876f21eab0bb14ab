/*
 * Action to play one chapter, with the default data class toString.
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class PlayChapter(val chapter: FullChapter) : ChapterAction()
