/*
 * Resumes playback in the mini player for an episode paired with a foreground flag, and does
 * nothing when the flag is false. It builds the queue for the episode and user, reads the last
 * played media id from shared preferences, and looks up any download for the episode before
 * calling the player. The view model's state must be a ViewState with a non-null user, or
 * requireNotNull throws.
 */
package app.home

import android.content.SharedPreferences
import app.downloads.Player
import app.downloads.PlayerStatus
import app.downloads.PlaylistBase
import app.downloads.play
import app.json.JsonConverter
import app.json.TypeReference
import app.queue.InClauseBuilder
import app.settings.PreferenceStore
import app.text.StringParsing
import com.bumptech.glide.GeneralUtils
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import io.reactivex.rxjava3.functions.Consumer
import kotlin.reflect.KClass

internal class ResumePlaybackConsumer(
    val viewModel: DashboardViewModel,
    val playbackSource: PlaylistBase,
) : Consumer<Any> {

    override fun accept(obj: Any) {
        val (episode, isInForeground) = obj as Pair<Episode, Boolean>
        // A false flag drops the event entirely, and nothing is kept for a later call.
        if (isInForeground) {
            val player: Player = viewModel.player
            val user: User = requireNotNull((viewModel.state as ViewState).user)
            val mediaItems = InClauseBuilder.episodeQueue(episode, user)

            // Reads the stored id through the store's generic typed lookup, resolved for Long.
            val preferenceStore: PreferenceStore = viewModel.preferenceStore
            val preferences: SharedPreferences = preferenceStore.preferences
            val jsonConverter: JsonConverter = preferenceStore.jsonConverter
            // Because valueClass is fixed to Long::class, only the Long branch runs: getLong with
            // default 0, so an id that was never stored reads as 0.
            val valueClass: KClass<*> = Long::class
            val storedValue: Any? = when (valueClass) {
                String::class -> {
                    preferences.getString("last_played_media_id", null)
                    null
                }
                Int::class -> preferences.getInt("last_played_media_id", 0) as Long?
                Long::class -> preferences.getLong("last_played_media_id", 0L)
                Boolean::class -> preferences.getBoolean("last_played_media_id", false) as Long?
                Float::class -> preferences.getFloat("last_played_media_id", 0.0f) as Long?
                PlaylistBase::class -> {
                    val string = preferences.getString("last_played_media_id", null)
                    (if (string != null) StringParsing.parseValue(string) else null) as Long?
                }
                else -> {
                    val string = preferences.getString("last_played_media_id", null)
                    if (string != null && string.isNotEmpty()) {
                        jsonConverter.fromJson(string, object : TypeReference<Long>() {}.type)
                    } else {
                        null
                    }
                }
            }
            val lastPlayedMediaId: Long = (storedValue as Long?) ?: 0L

            val viewState = viewModel.state as ViewState
            val currentUser: User = requireNotNull(viewState.user)
            val playlists = viewState.playlists
            val downloadInfo = viewState.downloads[episode.id]
            // Download media is built only when the view state's downloads map has an entry under
            // this episode's id; otherwise the player gets null.
            val downloadMedia = if (downloadInfo != null) {
                val feedItem = episode.toFeedItem()
                val mediaUser: User = requireNotNull((viewModel.state as ViewState).user)
                GeneralUtils.toDownloadMap(downloadInfo, feedItem.getMediaForUser(mediaUser))
            } else {
                null
            }
            // The queue, stored media id and optional download media go to play together, with
            // playerStatus and autoPlay fixed here, so every resume through this consumer uses the
            // mini status with autoPlay false.
            player.play(
                mediaItems,
                playbackSource,
                lastPlayedMediaId,
                currentUser,
                playlists,
                downloadMedia,
                playerStatus = PlayerStatus.MINI,
                autoPlay = false,
            )
        }
    }
}
