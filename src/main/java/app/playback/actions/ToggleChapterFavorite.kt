/*
 * Action setting a chapter's favorite flag, printed as "ToggleFavorite" like the feed item
 * variant.
 */
package app.playback.actions

import com.lansano.rap.em.app.api.entities.FullChapter

data class ToggleChapterFavorite(val chapter: FullChapter, val isFavorite: Boolean) : ChapterAction() {
    override fun toString(): String = "ToggleFavorite(chapter=$chapter, isFavorite=$isFavorite)"
}
