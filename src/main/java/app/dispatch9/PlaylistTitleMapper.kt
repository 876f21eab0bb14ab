package app.dispatch9

import app.download.FirestoreDocumentMapper
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Function
import java.util.Date

/**
 * Kind 2: the user's playlist named [title] with the [chapters] added, or a new playlist of them
 * when the user has none by that name.
 */
class PlaylistTitleMapper(
    @JvmField val chapters: List<*>?,
    @JvmField val title: String,
    @JvmField val mapper: FirestoreDocumentMapper,
    @JvmField val kind: Int,
) : Function<Any, Any> {
    override fun apply(playlists: Any): Any {
        val added = chapters.orEmpty().filterIsInstance<FullChapter>()
        val existing = (playlists as List<*>).filterIsInstance<Playlist>().firstOrNull { it.title == title }
        if (existing != null) {
            return existing.copy(chapters = existing.chapters + added.filter { chapter -> existing.chapters.none { it.id == chapter.id } })
        }
        val repository = mapper.service
        return Playlist(
            id = repository.buildKey(title),
            title = title,
            isAudio = added.all { chapter -> chapter.media.none { it.type == "video" } },
            programType = "playlist",
            chapters = added,
            publishDate = Timestamp(Date()),
            dateFormat = DateFormat.MONTH_DAY_YEAR,
            artworks = emptyList(),
            description = "",
            shareUrl = "",
            account = repository.authService.requireUserId().toLong()
        )
    }
}
