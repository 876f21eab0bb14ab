/*
 * Pairs the latest playlist list with the latest theme for combineLatest in PlaylistsViewModel, so
 * that ViewStateUpdater receives both in one value without either being altered.
 */
package app.library2

import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.functions.BiFunction

object PlaylistsWithThemeCombiner : BiFunction<List<LibraryListItem.CustomPlaylistDto>, SystemTheme, Pair<List<LibraryListItem.CustomPlaylistDto>, SystemTheme>> {

  override fun apply(
    t: List<LibraryListItem.CustomPlaylistDto>,
    t2: SystemTheme,
  ) : Pair<List<LibraryListItem.CustomPlaylistDto>, SystemTheme> {
    return Pair(t, t2)
  }

}
