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
 * Kind 2 (the only one the build calls): a link's item [itemId] as the (feed item, episode) pair of its metadata.
 * Given the curated playlist of that shortname, if any, it is the playlist as an episode; otherwise the episode of
 * that id, whose absence is an error. No feed item is loaded.
 */
class SwitchMappingFunction(val kind: Int, val itemId: String, val handler: DeeplinkHandler) :
    Function<Any, Observable<Pair<FeedItem?, Episode?>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(curated: Any): Observable<Pair<FeedItem?, Episode?>> {
        val playlist = (curated as Optional<AdminPlaylist>).orElse(null)
        if (playlist != null) {
            return Observable.just(Pair(null, MappingOperation.adminPlaylistToEpisode.apply(playlist) as Episode))
        }
        return handler.firestoreService.observeEpisode(itemId).map { Pair(null, it as Episode) }
    }
}
