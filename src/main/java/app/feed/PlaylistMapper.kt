/*
 * Acts as an RxJava Function or BiFunction, with every path sharing the user given at
 * construction. For the one-argument apply, kind picks the mapping: most kinds turn an
 * EpisodePlaylist into a pair of the playlist and its converted items, and kind 2 takes a pair of
 * that shape and returns a triple that starts with the user.
 */
package app.feed

import app.feed2.fromEpisodePlaylistItem
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.User
import java.util.Optional

class PlaylistMapper(
    private val user: User,
    private val kind: Int
) : Function<Any, Any>, BiFunction<Any, Any, Any> {


    override fun apply(o: Any): Any {
        // Only 1 and 2 have their own branches, so any other kind, such as 0 or 5, maps through
        // the default.
        when (kind) {
            // Playlists named "dailydose" force SHORT_MONTH_DAY_YEAR on every item. Others keep
            // each item's own format. Unlike the default branch, no parentId is passed.
            1 -> {
                val episodePlaylist = o as EpisodePlaylist

                val items = episodePlaylist.items.map { episodePlaylistItem ->
                    episodePlaylistItem.copy(
                        dateFormat = if (episodePlaylist.shortname == "dailydose") {
                            DateFormat.SHORT_MONTH_DAY_YEAR
                        } else {
                            episodePlaylistItem.dateFormat
                        }
                    ).fromEpisodePlaylistItem(
                        playlistProgramType = episodePlaylist.programType,
                        parentTitle = episodePlaylist.title,
                        user = user
                    )
                }
                return Pair(episodePlaylist, items)
            }
            2 -> {
                // These casts throw ClassCastException unless o is a Pair whose first value is an
                // EpisodePlaylist and whose second is a List. The types of the list's elements are
                // not checked.
                val tuple = o as Pair<*, *>
                val episodePlaylist = tuple.first as EpisodePlaylist
                val items = tuple.second as List<*>
                return Triple(
                    user, episodePlaylist, items
                )
            }
            else -> {
                // Uses the playlist title as parentTitle and the playlist id as parentId.
                val episodePlaylist = o as EpisodePlaylist
                val items = episodePlaylist.items.map {
                    it.fromEpisodePlaylistItem(
                        playlistProgramType = episodePlaylist.programType,
                        parentTitle = episodePlaylist.title,
                        parentId = episodePlaylist.id,
                        user = user
                    )
                }
                return Pair(episodePlaylist, items)
            }
        }
    }

    /**
     * Ignores kind. Both casts throw ClassCastException on other types, and the user is added last
     * so the feed item, the flag and the user travel on together.
     */
    override fun apply(o: Any, o2: Any): Any {
        val feedItemOptional = o as Optional<*>
        val innerIsAutoPlayOverlayVisible = o2 as Boolean

        return Triple(
            feedItemOptional,
            innerIsAutoPlayOverlayVisible,
            user
        )
    }
}
