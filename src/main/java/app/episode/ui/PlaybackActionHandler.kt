/*
 * Handles two-argument callbacks from the feed player, with kind choosing the behaviour. Kind 0
 * opens a chapter's media, or launches a ResumableTask in the view model scope for an inactive
 * user on a non-free chapter. Every other kind stores the playlist in the player state and then
 * loads by the string argument.
 */
package app.episode.ui

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.Playlist
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.coroutines.ResumableTask
import app.concurrent.CoroutineLauncher
import app.core3.ViewUtils

class PlaybackActionHandler(val presenter: FeedPlayerViewModel, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            0 -> {
                val episode = p0 as FullChapter
                val media = p1 as FullMedia
                val feedPlayerViewModel = presenter
                // Locked chapters are not opened for inactive users.
                if (!(feedPlayerViewModel.state as PlayerViewState).isUserActive && !episode.isFree()) {
                    CoroutineLauncher.launch(ViewUtils.viewModelScope(feedPlayerViewModel), null, null, ResumableTask(feedPlayerViewModel, null, 26), 3)
                } else {
                    // A free chapter, or any chapter for an active user, opens the player with the
                    // media id.
                    feedPlayerViewModel.openPlayer(media.id, true)
                }
                return Unit
            }
            // Kind 1 and the else branch run identical steps. The state copy carrying the playlist
            // is set before loadPlaylist is called with the string.
            1 -> {
                val error = p0 as String
                val playlist = p1 as Playlist?
                this.presenter.setValue(PlayerViewState.copyWith(this.presenter.state as PlayerViewState, false, null, null, null, null, playlist, 258047))
                this.presenter.loadPlaylist(error)
            }
            else -> {
                val intentId = p0 as String
                val playlist2 = p1 as Playlist?
                this.presenter.setValue(PlayerViewState.copyWith(this.presenter.state as PlayerViewState, false, null, null, null, null, playlist2, 258047))
                this.presenter.loadPlaylist(intentId)
            }
        }
        return Unit
    }
}
