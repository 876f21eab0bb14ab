/*
 * Adapts a two-argument error callback to one argument by casting the argument to a String message
 * and passing it along with the stored playlist; both kind branches do the same.
 */
package app.episodes

import com.lansano.rap.em.app.api.entities.Playlist

class PlaylistErrorHandler(
    val onFailure: (Any?, Any?) -> Any?,
    val playlist: Playlist?,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(arg0: Any?): Any {
        val errorMessage = arg0 as String
        when (kind) {
            0 -> onFailure.invoke(errorMessage, playlist)
            else -> onFailure.invoke(errorMessage, playlist)
        }
        return Unit
    }
}
