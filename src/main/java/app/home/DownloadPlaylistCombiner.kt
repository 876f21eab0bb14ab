/*
 * Combines the latest downloaded episodes, user and foreground flag into one downloads playlist,
 * which is turned into an Episode and paired with the flag. The media id and media record lists
 * given at construction go unchanged into every build.
 */
package app.home

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toEpisode
import download.DownloadMediaInfo
import download.DownloadUtils
import io.reactivex.rxjava3.functions.Function3

internal class DownloadPlaylistCombiner(
    val playlists: ArrayList<Long>,
    val downloads: ArrayList<DownloadMediaInfo>,
) : Function3<Any, Any, Any, Any> {

    override fun apply(obj: Any, obj2: Any, obj3: Any): Any {
        val downloadedEpisodes: List<Episode> = obj as List<Episode>
        val user: User = obj2 as User
        val inForeground: Boolean = obj3 as Boolean
        val folderBuildNode = DownloadUtils.buildDownloadChapters(downloadedEpisodes, playlists, user, downloads)
        // Each call rebuilds the playlist from scratch and ties it to the current user's id.
        val playlist: Playlist = Playlist.Companion.createDownloadsPlaylist(folderBuildNode, user.id)
        return Pair(playlist.toEpisode(), inForeground)
    }
}
