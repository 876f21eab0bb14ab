/*
 * Applies Rx emissions for PlaybackViewModel to its state, with the branch chosen by the kind
 * given at construction. Kind 0 takes the next-item selection and moves the autoplay status. Kind
 * 1 takes a player state and theme pair and keeps the stored player state, error reloads and
 * last-played ids in step. Other kinds map a playback list into the player's own state. Each
 * branch copies the current state and writes the copy with setValue.
 */
package app.feed

import androidx.lifecycle.viewModelScope
import app.autoplay.AutoplayState
import app.autoplay.AutoplayStatus
import app.downloads.PlayerState
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch
import java.util.Optional

public class PlayerEventHandler(public val viewModel: PlaybackViewModel, public val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (this.kind) {
            0 -> {
                // A Triple of the optional next item, the overlay flag and the user, as
                // ViewStateUpdater.apply emits it.
                val triple = obj as Triple<*, *, *>
                val episodeOptional = triple.first as Optional<FeedItem>
                val shouldShow = triple.second as Boolean
                val user = triple.third as User?
                val currentState = this.viewModel.value as PlaylistViewState
                val currentData = currentState.autoplayState
                val episode = episodeOptional.orElse(null) as FeedItem?
                val newData = when (currentData.status.ordinal) {
                    0 -> {
                        if (episode == null) {
                            AutoplayState(AutoplayStatus.TERMINATED, episode, false)
                        } else {
                            AutoplayState(AutoplayStatus.FETCHED, episode, shouldShow)
                        }
                    }
                    1 -> {
                        if (episode == null) {
                            AutoplayState(AutoplayStatus.TERMINATED, episode, false)
                        } else if (shouldShow) {
                            AutoplayState(AutoplayStatus.COUNTDOWN, episode, shouldShow)
                        } else {
                            currentData
                        }
                    }
                    2 -> {
                        if (shouldShow && episode != null) {
                            currentData
                        } else {
                            this.viewModel.refresh()
                            AutoplayState(AutoplayStatus.TERMINATED, episode, false)
                        }
                    }
                    3 -> {
                        AutoplayState((if (episode != null) AutoplayStatus.FETCHED else AutoplayStatus.TERMINATED) as AutoplayStatus, episode, false)
                    }
                    else -> currentData
                }
                // The user is written on every emission, even when the autoplay state is kept.
                this.viewModel.setValue(
                    (this.viewModel.value as PlaylistViewState).copy(
                        autoplayState = newData,
                        user = user
                    )
                )
            }
            1 -> {
                val listedPair = obj as Pair<*, *>
                val playerState = listedPair.first as PlayerState
                val systemColors = (listedPair.second as SystemTheme).systemColors
                val currentState = this.viewModel.value as PlaylistViewState
                // Upstream already drops identical pairs. Theme-only changes store the new
                // systemColors without running the player state side effects.
                if (currentState.playerState != playerState) {
                    this.viewModel.setValue(
                        (this.viewModel.value as PlaylistViewState).copy(
                            playerState = playerState,
                            systemColors = systemColors
                        )
                    )
                    // A player error starts FeedLoadCoroutine in Error mode without waiting for
                    // it.
                    if (playerState.error != null) {
                        this.viewModel.viewModelScope.launch { FeedLoadCoroutine(this@PlayerEventHandler.viewModel, FeedLoadCoroutine.Type.Error).run() }
                    }
                    val preferenceStore = this.viewModel.preferenceStore
                    // The media id and content source are saved only while an episode is loaded,
                    // so a cleared player keeps the last saved values.
                    if (playerState.currentEpisode != null) {
                        val mediaId = playerState.mediaId
                        preferenceStore.putValue("last_played_media_id", mediaId)
                        val mediaSource = playerState.mediaContentSource
                        preferenceStore.putValue("last_played_content_source", mediaSource)
                    }
                } else {
                    this.viewModel.setValue(
                        (this.viewModel.value as PlaylistViewState).copy(
                            systemColors = systemColors
                        )
                    )
                }
            }
            else -> {
                // associateBy keys playbacks by mediaId, with the last one winning for a repeated
                // id, and the map goes into the player's own state, not the view state.
                val playbacks = obj as List<PlayBack>
                val playerVm = this.viewModel.player as PlayerViewModel
                val currentState = playerVm.state
                playerVm.updateUiState(currentState.copy(playbacksByMediaId = playbacks.associateBy { it.mediaId }))
            }
        }
    }
}
