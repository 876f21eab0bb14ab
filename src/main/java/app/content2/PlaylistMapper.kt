/*
 * Serves two roles, picked by constructor argument order. With the playlist id first, it decodes a
 * playlist snapshot into an Optional. With the repository first, it takes a User and returns a
 * Completable that runs a document transaction for the playlist id on that user's document.
 */
package app.content2

import app.firestore.toCompletable

import app.firestore.toEntity
import app.firestore.userDocumentsCollection
import app.transactions.DocumentTransaction
import com.google.firebase.firestore.DocumentSnapshot
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class PlaylistMapper : Function<Any, Any> {

    @JvmField val mode        : Int
    @JvmField val playlistId  : String
    @JvmField val repo        : ContentRepository

    constructor(playlistId: String, ctx: ContentRepository) {
        this.mode       = 1
        this.playlistId = playlistId
        this.repo       = ctx
    }

    constructor(ctx: ContentRepository, playlistId: String) {
        this.mode       = 0
        this.repo       = ctx
        this.playlistId = playlistId
    }

    override fun apply(o: Any): Any {
        when (mode) {
            0 -> {
            val u = o as User
            val repo        = repo

            val userDocument = repo.firestore
                .userDocumentsCollection()
                .document(u.id.toString())

            // The transaction targets the user's document in the user documents collection,
            // addressed by the string form of the user's id.
            val task = repo.firestore
                .runTransaction(DocumentTransaction(16, userDocument, playlistId))

            return task.toCompletable()
        }
        else -> {
            val snapshot = o as DocumentSnapshot

            var playlist: Playlist?

            try {
                // A decoding error is logged with the playlist id and becomes an empty Optional
                // instead of failing the stream.
                playlist = snapshot.toEntity(Playlist::class.java)
            } catch (e: Exception) {
                repo.crashlyticsService.logException(" ** Error reading playlist with id $playlistId", e)
                playlist = null
            }

            return Optional.ofNullable(playlist)
        }}
    }
}
