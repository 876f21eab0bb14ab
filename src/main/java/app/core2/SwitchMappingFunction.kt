package app.core2

import app.combine.DeeplinkHandler
import app.content2.MappingOperation
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Kind 2 (the only one the build calls): a link's item [itemId] as the (episode, feed item) pair of its metadata.
 * Given the curated playlist of that shortname, if any, it is the playlist as an episode; otherwise the episode of
 * that id, whose absence is an error. No feed item is loaded.
 */
class SwitchMappingFunction(val kind: Int, val itemId: String, val handler: DeeplinkHandler) :
    Function<Any, Observable<Pair<Episode?, FeedItem?>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(curated: Any): Observable<Pair<Episode?, FeedItem?>> {
        val playlist = (curated as Optional<AdminPlaylist>).orElse(null)
        if (playlist != null) {
            return Observable.just(Pair(MappingOperation.adminPlaylistToEpisode.apply(playlist) as Episode, null))
        }
        return handler.firestoreService.observeEpisode(itemId).map { Pair(it as Episode, null) }
    }
}
