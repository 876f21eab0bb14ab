/*
 * Turns a click on an episode view into a call that resumes that episode's latest playback,
 * launched as a coroutine in the player fragment's view model scope.
 */
package app.playback

import android.view.View
import androidx.lifecycle.viewModelScope
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.player.PlayerFragment
import kotlinx.coroutines.launch

internal class EpisodeClickListener(
    private val fragment: PlayerFragment,
    private val episode: FeedItemDto,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        val id = episode.id
        viewModel.viewModelScope.launch {
            viewModel.resumeLatestPlayback(id)
        }
    }
}
