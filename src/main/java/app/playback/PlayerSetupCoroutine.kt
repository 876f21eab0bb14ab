package app.playback

import androidx.lifecycle.flowWithLifecycle
import com.lansano.rap.em.app.player.PlayerFragment
import kotlinx.coroutines.flow.collectLatest

// Flag 0 collects the view model's state with the view lifecycle; 1 and 2 run the fragment's own suspend tasks.
suspend fun runPlayerSetup(flag: Int, fragment: PlayerFragment) {
    when (flag) {
        0 -> {
            // flowWithLifecycle stops collecting while the view is below STARTED. collectLatest
            // cancels an unfinished load when a newer state arrives.
            fragment.viewModel.uiState
                .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
                .collectLatest { fragment.render(it) }
        }
        1 -> {
            fragment.runAutoplayCountdown()
        }
        else -> {
            fragment.animateAutoplayProgress()
        }
    }
}
