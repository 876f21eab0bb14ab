package app.playback

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/**
 * The two callbacks of [EmPlaybackPreparer] that no file holds, written from its calls. As the consumer of the "hd"
 * program's daily-dose playlists it keeps them for the analytics items ([EmPlaybackPreparer.mediaList]); as the filter
 * of the player states it re-checks each second it passes a state whose media has played to its end (the completion
 * event's condition is a guess: `didFinishTheEpisode` is the player state's one end-of-playback flag).
 */
class ProgramTypeContentBuilder(private val preparer: EmPlaybackPreparer) : Consumer<Any>, Predicate<Any> {
    /** A failed load arrives as `PlayerFunctions.EMPTY_ON_ERROR`'s empty Optional: the playlists kept stay. */
    @Suppress("UNCHECKED_CAST")
    override fun accept(playlists: Any) {
        if (playlists is List<*>) preparer.mediaList = playlists as List<EpisodePlaylist>
    }

    override fun test(state: Any): Boolean = (state as PlayerState).didFinishTheEpisode
}
