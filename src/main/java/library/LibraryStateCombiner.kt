/*
 * Serves as the nine-input combiner for RxJava's combineLatest, merging the latest values into one
 * LibraryViewState. It rebuilds the three default playlist entries from the user, the optional
 * history and favourites playlists and the download data. The custom playlists, the unwrapped
 * marketing items and the theme parts pass through unchanged.
 */
package library

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.LibraryListItem.DefaultPlaylistDto
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.functions.Function9
import java.util.Optional

object LibraryStateCombiner: Function9<User,Optional<Playlist>,Optional<Playlist>,List<LibraryListItem.CustomPlaylistDto>,Pair<List<DownloadInfo>,List<Episode>>,
        Optional<MarketingHero>, Optional<MarketingMiniBanner>,Optional<MarketingCallout>, SystemTheme, LibraryViewState> {
    override fun apply(user: User,
                   historyPlaylist: Optional<Playlist>,
                   favoritesPlaylist: Optional<Playlist>,
                   customPlaylists: List<LibraryListItem.CustomPlaylistDto>,
                   downloads: Pair<List<DownloadInfo>,List<Episode>>,
                   marketingHero: Optional<MarketingHero>,
                   miniBanner: Optional<MarketingMiniBanner>,
                   marketingCallout: Optional<MarketingCallout>,
                   systemTheme: SystemTheme): LibraryViewState {
        // Collects the ids of every media item across all download records. Episode media whose id
        // is not in this list is dropped below.
        val downloadedIds = downloads.first.map { it.media }
            .flatten()
            .map { it.id }

        // Each episode's media for this user is flattened into one list and filtered against
        // downloadedIds. contains on a List is a linear scan for every item.
        var downloadsList = downloads.second
            .map { it.getMediaForUser(user) }
            .flatten()
            .filter { downloadedIds.contains(it.id) }

        // Both sums start from 0L, so with no downloads both totals are 0. For example, items
        // lasting 120 and 300 give a total duration of 420.
        val downloadsTotaDuration = downloadsList.fold(0L, {acc,m-> acc + m.duration})
        val downloadsTotalSize = downloadsList.fold(0L, {acc,m-> acc + m.fileSize})

        val downloadsPlaylist = DefaultPlaylistDto(downloadsTotaDuration, PlaylistType.DOWNLOADS,downloadsTotalSize)

        // An absent history or favourites playlist still yields an entry with duration 0. The
        // default list therefore always holds three entries, in the order favourites, downloads,
        // history.
        val historyPlaylistDto = if(historyPlaylist.isPresent) {
            DefaultPlaylistDto(historyPlaylist.get().getTotalDuration(user), PlaylistType.HISTORY)
        } else {
            DefaultPlaylistDto(0L, PlaylistType.HISTORY)
        }

        val favoritesPlaylistDto = if(favoritesPlaylist.isPresent) {
            DefaultPlaylistDto(favoritesPlaylist.get().getTotalDuration(user), PlaylistType.FAVORITES)
        } else {
            DefaultPlaylistDto(0L, PlaylistType.FAVORITES)
        }

        val defaultPlaylists = listOf(favoritesPlaylistDto, downloadsPlaylist, historyPlaylistDto)

        // Empty Optionals for the marketing items are unwrapped to null. The theme is split into
        // its library theme and system colours.
        return LibraryViewState(defaultPlaylists, customPlaylists, marketingHero.orElse(null), miniBanner.orElse(null),
            marketingCallout.orElse(null), systemTheme.libraryTheme, systemTheme.systemColors, false)
    }
}
