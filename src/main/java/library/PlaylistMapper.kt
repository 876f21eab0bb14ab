/*
 * Function objects for Rx chains. apply turns a List into an Optional of its first element, which
 * is empty when the list is empty or that element is null, and throws ClassCastException for a
 * non-list. accept only casts to Playlist. Both branches of apply compute the same result, so the
 * three shared instances behave alike.
 */
package library

import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import com.lansano.rap.em.app.api.entities.Playlist
import java.util.Optional

class PlaylistMapper(val kind: Int) : ObjectConsumer, ObjectFunction {

    override fun accept(param: Any?) {
        param as Playlist
    }

    override fun apply(param: Any?): Any? = when (kind) {
        1 -> Optional.ofNullable((param as List<*>).firstOrNull())
        else -> Optional.ofNullable((param as List<*>).firstOrNull())
    }

    companion object {
        @JvmField
        val firstPlaylistOptional = PlaylistMapper(0)

        @JvmField
        val firstPlaylistOptionalAlt = PlaylistMapper(1)

        @JvmField
        val firstPlaylistOptionalOther = PlaylistMapper(2)
    }
}
