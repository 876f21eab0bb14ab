package subscribers

import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.playback.PlayerViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * The feed-item details' state subscriber (kind 13, which no file declares), written from its call in
 * FeedPlayerViewModel.loadEpisodes: each built state becomes the view model's. When the details were opened to play
 * ([openFullscreen], the autoplay argument), the first loaded state plays the chapter asked for
 * ([PlayerViewState.autoPlayMediaId]) or else the episode's first media, which the player resumes at its saved
 * position, in the player's full-screen state; [startRef] is then cleared so it plays once.
 */
class ViewStateTransform(
    private val viewModel: FeedPlayerViewModel,
    private val startRef: Ref.ObjectRef<Long?>,
    private val openFullscreen: Boolean,
    private val kind: Int,
) : Consumer<PlayerViewState> {

    override fun accept(state: PlayerViewState) {
        viewModel.setValue(state)
        val user = state.user ?: return
        if (openFullscreen && startRef.element != null) {
            val mediaId = state.autoPlayMediaId ?: state.episode?.getMediaForUser(user)?.firstOrNull()?.id ?: return
            startRef.element = null
            viewModel.openPlayer(mediaId)
            (viewModel.playerControls as PlayerViewModel).setFullScreen(true)
        }
    }
}
