package app.video.ui

import androidx.compose.runtime.MutableState
import app.feed2.FeedItemDto
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import com.lansano.rap.em.app.core.entites.CarouselListType

/**
 * The video tab's item tap: kind 2 of app/dispatch2/CrashlyticsService.kt (an R8 group whose other kinds are
 * Firestore internals and other screens'), moved here. Plays an item the user may play (an episode opens its
 * details, which play it; a chapter plays its first media), raises [dialogFlag] otherwise, and [navFlag] for a
 * chapter with no media; a playlist opens its list. The item's access is read under its built name (hasAccess).
 */
class VideoItemClickHandler(
    private val viewModel: VideoViewModel,
    private val onOpenPlaylist: (Any?) -> Any?,
    private val onPlayEpisode: (Any?) -> Any?,
    private val dialogFlag: MutableState<Boolean>,
    private val onPlayChapter: (Any?, Any?) -> Any?,
    private val navFlag: MutableState<Boolean>,
) : (Any?) -> Any {

    override fun invoke(event: Any?): Any {
        val item = event as FeedItemDto

        // Both access checks read the user held in the current view state when the item is
        // tapped.
        val user = (viewModel.value as VideoViewState).requireUser()
        val isActive = user.isActive
        val hasAccess = item.hasAccess
        val itemId = item.episodeId

        // Access rule: play when the item is playable or the user is active; otherwise
        // raise the dialog flag.
        when (item.itemType) {
            CarouselListType.EPISODE -> {
                if (hasAccess || isActive) {
                    onPlayEpisode(itemId)
                } else {
                    dialogFlag.value = true
                }
            }

            CarouselListType.CHAPTER -> {
                val media = item.media.firstOrNull()
                // The missing-media check comes before the access check. A chapter with no
                // media sets navFlag even for an active user.
                if (media == null) {
                    navFlag.value = true
                } else if (hasAccess || isActive) {
                    // Only the first media entry is played.
                    onPlayChapter(itemId, media.id)
                } else {
                    dialogFlag.value = true
                }
            }

            CarouselListType.PLAYLIST -> {
                // Playlists open without any access check.
                onOpenPlaylist(item.id.toLong())
            }
        }
        return Unit
    }
}
