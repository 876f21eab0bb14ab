/*
 * Action marking a chapter played or unplayed, printed as "UpdatePlaybackStatus" like the feed
 * item one.
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class UpdateChapterPlaybackStatus(val chapter: FullChapter, val isPlayed: Boolean) : ChapterAction() {
    override fun toString(): String = "UpdatePlaybackStatus(chapter=$chapter, isPlayed=$isPlayed)"
}
