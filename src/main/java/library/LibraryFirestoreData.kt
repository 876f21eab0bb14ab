/*
 * Carries everything loaded for the library screen as one value: default and custom playlists plus
 * optional marketing, theme and color sections. ViewStateSubscriber copies each field into
 * ViewState and clears the loading flag, so a null section stays null on screen.
 */
package library

import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.LibraryTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.SystemColors

data class LibraryFirestoreData(
    val defaultPlaylists: ArrayList<LibraryListItem.DefaultPlaylistDto>,
    val customPlaylists: List<LibraryListItem.CustomPlaylistDto>,
    val marketingHero: MarketingHero?,
    val miniBanner: MarketingMiniBanner?,
    val marketingCallout: MarketingCallout?,
    val libraryTheme: LibraryTheme?,
    val systemColors: SystemColors?
)
