package databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.mediarouter.app.MediaRouteButton
import androidx.viewbinding.ViewBinding

/**
 * The view binding of `player_control`, written as the generator would; PlayerControlView binds it.
 * PlayerFragment names the same buttons by other names (read off the PlayerCommand kind each one runs):
 * those names are kept below as plain getters.
 */
class PlayerControlBinding(
    private val rootView: ConstraintLayout,
    val autoplay: AutoplayBinding,
    val favoriteButton: ImageView,
    val rewindButton: ImageView,
    val autoplayToggle: ImageView,
    val insetsView: Space,
    val castButton: MediaRouteButton,
    val collapseButton: ImageView,
    val clickTarget: ImageView,
    val nextButton: ImageView,
    val playPauseButton: ImageView,
    val controlsLayout: ConstraintLayout,
    val speedText: Button,
    val previousButton: ImageView,
    val loadingIndicator: ProgressBar,
    val durationText: TextView,
    val positionText: TextView,
    val timeBar: DefaultTimeBar,
    val fastForwardButton: ImageView,
    val menuButton: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    val autoplayCard: AutoplayBinding get() = autoplay
    val bookmarkButton: ImageView get() = favoriteButton
    val transcriptButton: ImageView get() = rewindButton
    val chaptersButton: ImageView get() = fastForwardButton
    val queueButton: ImageView get() = previousButton
    val shareButton: ImageView get() = nextButton
    val sleepTimerButton: ImageView get() = playPauseButton
    val playbackSpeedButton: ImageView get() = autoplayToggle
    val moreButton: Button get() = speedText
}
