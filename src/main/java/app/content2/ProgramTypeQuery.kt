package app.content2

import app.firestore.FirestoreQueries
import app.firestore.toObjectOrNull
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FirestorePaths

/**
 * The episode playlists of one program type, in display order; with [children], only those whose
 * shortname is one of them (the daily dose playlist of the video type, say).
 */
class ProgramTypeQuery(
    @JvmField val repo: ContentRepository,
    @JvmField val children: List<Any?>?,
    @JvmField val programType: String,
    @JvmField val includeCache: Boolean,
) : (FirestorePaths) -> Any {
    override fun invoke(paths: FirestorePaths): Any {
        var query = FirestoreQueries.contentCollection(repo.firestore)
            .whereEqualTo(EpisodePlaylist.Fields.PROGRAM_TYPE, programType)
        if (children != null) {
            query = query.whereIn(EpisodePlaylist.Fields.SHORTNAME, children)
        }
        return FirestoreQueries.observeQuery(query, includeCache).map { snapshot ->
            snapshot.documents.mapNotNull { it.toObjectOrNull(EpisodePlaylist::class.java) }
                .sortedBy { it.displayOrder }
        }
    }
}
