/*
 * Immutable screen state for a playlist, whose defaults describe a loading screen over a
 * placeholder playlist; changes are made by copying it.
 */
package playlist.ui

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User

data class ViewState(
    val playlistType: PlaylistType = PlaylistType.CUSTOM,
    val isLoading: Boolean = true,
    val error: String? = null,
    val playlist: Playlist? = placeholder,
    val playbacksByMediaId: Map<*, *> = emptyMap<Any, Any>(),
    val user: User? = User.placeHolder,
    val playerState: PlayerState = PlayerState(),
    val playlistTitle: String = "",
    val downloads: List<*>? = null,
    val playlists: List<*> = emptyList<Any>(),
    val favorites: Playlist? = null,
    val appConfig: AppConfig = AppConfig(),
    val uiThemeMap: Map<*, *> = emptyMap<Any, Any>(),
    val systemColors: SystemColors? = null,
    val libraryTheme: LibraryTheme? = null
) {
    /**
     * Computed once per instance from the constructor values; copy runs it again, so it always
     * follows the current appConfig.
     */
    val configsByProgramType = appConfig.configsByProgramType

    /**
     * False when user is null or not active.
     */
    val userActive = user != null && user.isActive

    companion object {
        /** Placeholder playlist holding ten placeholder chapters. */
        val placeholder: Playlist = run {
                val base = Playlist.getPlaceholder()
                val items = ArrayList<FullChapter>(10)
                repeat(10) { index ->
                    items.add(FullChapter.getPlaceholder().copy(index.toLong()))
                }
                // Keeps placeholder components one to four unchanged and swaps in ten placeholder
                // chapters whose first component is 0 through 9.
                base.copy(base.component1(), base.component2(), base.component3(), base.component4(), items)
            }
    }

    /**
     * Throws IllegalArgumentException instead of returning null when no user is set.
     */
    fun requireUser(): User {
        val requiredUser = user ?: throw IllegalArgumentException("Required value was null.")
        return requiredUser
    }
}
