package playlists

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui3.PlaylistList
import com.lansano.rap.em.app.api.entities.LibraryListItem
import compose.lowered.callComposable

/** The playlist rows of app/ui3/CustomPlaylistUi.kt as the lowered library calls them. */
object Playlists {
    /** PlaylistList(customPlaylists, modifier, onSelect, selected); a null modifier is the default one. */
    @JvmStatic fun PlaylistList(
        customPlaylists: List<LibraryListItem.CustomPlaylistDto>, modifier: Modifier?, onSelect: (Any?) -> Any?,
        selected: Boolean, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        PlaylistList(customPlaylists, modifier ?: Modifier, { onSelect(it) }, selected)
    }
}
