/*
 * Applies each combined playlists-and-theme emission to PlaylistsViewModel's state.
 */
package app.library2

import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.functions.Consumer

class ViewStateUpdater(
  private val viewModel: PlaylistsViewModel,
) : Consumer<Pair<List<LibraryListItem.CustomPlaylistDto>, SystemTheme>> {

  override fun accept(t: Pair<List<LibraryListItem.CustomPlaylistDto>, SystemTheme>) {
    val (list, theme) = t
    // Copies the current state, clearing isLoading and swapping in the emitted playlists and the
    // theme's system colors, so each later emission overwrites the previous one.
    viewModel.updateValue(
      viewModel.value.copy(
        isLoading = false,
        playlists = list,
        systemColors = theme.systemColors
      )
    )
  }

}
