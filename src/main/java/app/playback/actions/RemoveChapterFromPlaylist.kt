/*
 * Action to remove a chapter from the playlist, carrying its feed item type, printed as
 * "RemoveFromPlaylist".
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class RemoveChapterFromPlaylist(val chapter: FullChapter, val feedItemType: String) : ChapterAction() {
    override fun toString(): String = "RemoveFromPlaylist(chapter=$chapter, feedItemType=$feedItemType)"
}
