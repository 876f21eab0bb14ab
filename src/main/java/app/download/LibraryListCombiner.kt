/*
 * Combines a user, their playlists and their downloads into library list rows, one per playlist
 * not titled by string resource 11 or 15, each with artwork and a downloaded flag.
 */
package app.download

import com.lansano.rap.em.app.api.entities.ImageOption
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo as DownloadWithMedia
import io.reactivex.rxjava3.functions.Function3 as h_2

class LibraryListCombiner public constructor(@JvmField val repository: DownloadCombiner) : h_2<Any, Any, Any, Any> {
	@Suppress("UNCHECKED_CAST")
	override fun apply(userValue: Any, playlistsValue: Any, downloadsValue: Any): Any {
		val result = userValue as User
		val playlists = playlistsValue as List<Playlist>
		val downloads = downloadsValue as List<DownloadWithMedia>
		// Flattens the media of every download into one id list for the downloaded check.
		val mediaIds = downloads.map { it.media }.flatten().map { it.id }
		val resourceProvider = repository.stringProvider
		// Skips playlists whose title matches either of the two reserved strings
		val filteredPlaylists = playlists.filter {
			it.title != resourceProvider.getString(11) && it.title != resourceProvider.getString(15)
		}
		// For example, 3 chapters give a SingleImage of the first, 5 give a QuadImage of the first
		// four.
		return filteredPlaylists.map { playlist ->
			val option = if (playlist.chapters.isEmpty()) {
				ImageOption.MissingImage
			} else if (playlist.chapters.size < 4) {
				ImageOption.SingleImage(playlist.chapters.first().getArtworkUrl())
			} else {
				ImageOption.QuadImage(playlist.chapters.take(4).map { it.getArtworkUrl() })
			}
			val playlistMediaIds = playlist.getMediaForUser(result).map { it.id }
			// A playlist with no media for this user is never marked downloaded.
			val downloaded = !playlistMediaIds.isEmpty() && mediaIds.containsAll(playlistMediaIds)
			LibraryListItem.CustomPlaylistDto(
				playlist.id,
				playlist.title,
				playlist.getTotalDuration(result),
				option,
				downloaded
			)
		}
	}
}
