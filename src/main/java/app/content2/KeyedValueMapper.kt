package app.content2

import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/** Picks the playlist whose id is [key] from a list of playlists; empty when there is none. */
class KeyedValueMapper(@JvmField val key: String?, @JvmField val ignoreCase: Boolean) : Function<Any, Any> {
    override fun apply(value: Any): Any =
        Optional.ofNullable((value as List<*>).filterIsInstance<Playlist>().firstOrNull { it.id.equals(key, ignoreCase) })
}
