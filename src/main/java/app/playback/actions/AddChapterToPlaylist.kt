/*
 * Action to add a chapter to the playlist; toString prints the same "AddToPlaylist" name as the
 * feed item variant.
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class AddChapterToPlaylist(val chapter: FullChapter, val feedItemType: String) : ChapterAction() {
    override fun toString(): String = "AddToPlaylist(chapter=$chapter, feedItemType=$feedItemType)"
}
