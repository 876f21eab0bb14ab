/*
 * Writes the given playlist to the playlist collection under its own id and returns a Completable
 * for that write. Both kinds run identical code, and set replaces any existing document with that
 * id. The Firestore write starts when invoke runs, before the Completable is subscribed.
 */
package app.content2

import app.firestore.toCompletable

import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.Playlist
import app.firestore.FirestoreQueries

class PlaylistWriter(val repository: ContentRepository, val playlist: Playlist, val kind: Int) : (FirestorePaths) -> Any {
    override fun invoke(value: FirestorePaths): Any {
        return when (kind) {
            0 -> {
                val collection = FirestoreQueries.playlistCollection(repository.firestore)
                val playlist = playlist
                val task = collection.document(playlist.id).set(playlist)
                task.toCompletable()
            }
            else -> {
                val collection = FirestoreQueries.playlistCollection(repository.firestore)
                val playlist = playlist
                val task = collection.document(playlist.id).set(playlist)
                task.toCompletable()
            }
        }
    }
}
