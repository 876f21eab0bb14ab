package app.episodes

import com.lansano.rap.em.app.api.entities.Playlist
import hr.k
import hr.n_2
import tq.b0_2

class PlaylistErrorHandler(
    val onFailure: n_2,
    val playlist: Playlist?,
    val kind: Int
) : k {

    override fun invoke(arg0: Any?): Any {
        val errorMessage = arg0 as String
        when (kind) {
            // Every kind forwards the message and playlist the same way; the argument must be a
            // String.
            0 -> onFailure.invoke(errorMessage, playlist)
            else -> onFailure.invoke(errorMessage, playlist)
        }
        return b0_2.a
    }
}
