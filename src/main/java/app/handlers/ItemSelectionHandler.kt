package app.handlers

import androidx.compose.runtime.MutableState
import app.episodes2.HomeViewState
import app.playback.actions.AddFeedItemToPlaylist
import com.lansano.rap.em.app.api.entities.EpisodePlaylist

/**
 * The episodes tab's selections: a row's add to playlist goes to [onSelect] with its feed item, a carousel's
 * header to [onStateChange] with the playlist's id and program type.
 */
class ItemSelectionHandler(
    private val state: HomeViewState,
    private val onAction: (Any?, Any?) -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val showLoading: MutableState<Boolean>,
    private val onStateChange: (Any?, Any?) -> Unit,
    private val showError: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (item) {
            is AddFeedItemToPlaylist -> onSelect(item.feedItem)
            is EpisodePlaylist -> onStateChange(item.id, item.programType)
        }
    }
}
