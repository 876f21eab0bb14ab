package app.dispatch9

import app.download.FirestoreDocumentMapper
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Function
import java.util.Date

/**
 * Kind 2: a new, empty playlist of the user's named [title]. Its callers pass the default playlists' titles as
 * [refusedTitles]: one of those, or a title that one of the user's playlists has, is refused with an
 * IllegalArgumentException (which the callers show as the "name not allowed" message, string 16).
 */
class PlaylistTitleMapper(
    @JvmField val refusedTitles: List<*>?,
    @JvmField val title: String,
    @JvmField val mapper: FirestoreDocumentMapper,
    @JvmField val kind: Int,
) : Function<Any, Any> {
    override fun apply(playlists: Any): Any {
        val taken = (playlists as List<*>).filterIsInstance<Playlist>().any { it.title == title }
        require(title !in refusedTitles.orEmpty() && !taken) { "The playlist title $title is not allowed" }
        val repository = mapper.service
        return Playlist(
            id = repository.buildKey(title),
            title = title,
            isAudio = true,
            programType = "playlist",
            chapters = emptyList(),
            publishDate = Timestamp(Date()),
            dateFormat = DateFormat.MONTH_DAY_YEAR,
            artworks = emptyList(),
            description = "",
            shareUrl = "",
            account = repository.authService.requireUserId().toLong()
        )
    }
}
