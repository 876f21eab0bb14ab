/*
 * Immutable state of the library screen. The companion builds the state shown before the first
 * load: three default rows, five placeholder custom rows, no optional sections and isLoading set
 * to true.
 */
package library

import com.lansano.rap.em.app.api.entities.ImageOption
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemColors

/**
 * The fields mirror LibraryFirestoreData one for one, plus the loading flag.
 */
data class ViewState(
    val defaultPlaylists: List<LibraryListItem.DefaultPlaylistDto>,
    val customPlaylists: List<LibraryListItem.CustomPlaylistDto>,
    val marketingHero: MarketingHero?,
    val miniBanner: MarketingMiniBanner?,
    val marketingCallout: MarketingCallout?,
    val libraryTheme: LibraryTheme?,
    val systemColors: SystemColors?,
    val isLoading: Boolean
) {

    companion object {
        /**
         * The placeholder has an empty id, a fixed title, a duration of 100 and a missing image;
         * it fills the skeleton rows and stands for no real playlist.
         */
        val placeholderPlaylist =
            LibraryListItem.CustomPlaylistDto(
                id = "",
                title = "Placeholder title for custom playlist",
                totalDuration = 100,
                imageOption = ImageOption.MissingImage,
                downloaded = false
            )

        /**
         * Favorites, downloads and history in that order; only downloads sets a size of
         * 1000, the others use the constructor default.
         */
        val defaultPlaylistItems = listOf(
            LibraryListItem.DefaultPlaylistDto(
                duration = 0,
                type = PlaylistType.FAVORITES
            ),
            LibraryListItem.DefaultPlaylistDto(
                duration = 0,
                type = PlaylistType.DOWNLOADS,
                size = 1000
            ),
            LibraryListItem.DefaultPlaylistDto(
                duration = 0,
                type = PlaylistType.HISTORY
            )
        )
        /**
         * This mutable list is shared through the companion and held by the loading state, so any
         * change to it also changes what loading shows.
         */
        val skeletonItems: ArrayList<LibraryListItem.CustomPlaylistDto> =
            arrayListOf<LibraryListItem.CustomPlaylistDto>()
                .apply {
                    // The range 1..5 is inclusive, so five references to the same placeholder
                    // object are added.
                    for (i in 1..5) {
                        add(placeholderPlaylist)
                    }
                }

        /** The state before the first load: the default rows and the skeleton rows. */
        val loading = ViewState(defaultPlaylistItems, skeletonItems, null, null, null, null, null, true)
    }
}
