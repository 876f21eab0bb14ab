/*
 * Immutable state for the playlists screen: a loading flag, the playlists to show and optional
 * system colors. Its companion supplies the placeholder playlists shown before real data arrives,
 * and ViewStateUpdater later replaces them by copying the state.
 */
package app.library2

import com.lansano.rap.em.app.api.entities.ImageOption
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.SystemColors

/**
 * systemColors stays null until the first theme emission arrives.
 */
data class ViewState(
  val isLoading: Boolean,
  val playlists: List<LibraryListItem.CustomPlaylistDto>,
  val systemColors: SystemColors?,
) {

  companion object {
    /**
     * Shared by every placeholder, so they all show the missing-image option.
     */
    private val missingImage = ImageOption.MissingImage

    // Placeholder playlists used by the initial loading state.
    val DEFAULT_PLAYLISTS = listOf(
      LibraryListItem.CustomPlaylistDto(
        "1",
        "Horribly gross doctor stuff",
        100000000L,
        missingImage,
        false
      ),
      LibraryListItem.CustomPlaylistDto(
        "2",
        "Butt playlist",
        10000L,
        missingImage,
        true
      ),
      LibraryListItem.CustomPlaylistDto(
        "3",
        "More gross stuff playlist",
        10000L,
        missingImage,
        true
      ),
      LibraryListItem.CustomPlaylistDto(
        "4",
        "Worst gross stuff playlist",
        10000L,
        missingImage,
        true
      ),
      LibraryListItem.CustomPlaylistDto(
        "5",
        "Totally SFW playlist",
        10000L,
        missingImage,
        true
      ),
    )
  }
}
