package app.core2

import app.combine.DeeplinkHandler
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 2 (the only one the build calls): the program playlists that a link's path names, in the path's order
 * ([ids] are their shortnames, outermost first); the handler has nothing to add.
 */
class MappingFunction(val kind: Int, val ids: List<String>, val handler: DeeplinkHandler) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(playlists: Any): Any = (playlists as List<EpisodePlaylist>).sortedBy { ids.indexOf(it.shortname) }
}
