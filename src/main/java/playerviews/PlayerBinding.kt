package playerviews

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBinding
import cards.EpisodeCardBinding
import com.lansano.rap.em.app.widget.PlayerControlView
import details.EpisodeDetailsBinding
import toggles.LayoutPlayerDetailToggleCollapsedBinding

/**
 * The view binding of `fragment_player`, written as the generator would; PlayerFragment.onCreateView binds it.
 * The sections the layout variants may leave out are nullable; the controls and the player view are required.
 */
class PlayerBinding(
    private val rootView: FrameLayout,
    val aspectRatioFrame: AspectRatioFrameLayout?,
    val artworkImage: ImageView?,
    val overlayImage: ImageView?,
    val backgroundImage: ImageView?,
    val headerLayout: ConstraintLayout?,
    val headerView: View?,
    val topView: View?,
    val bottomView: View?,
    val episodeCard: EpisodeCardBinding?,
    val miniPlayer: Geometry?,
    val controls: PlayerControlView,
    val details: EpisodeDetailsBinding?,
    val detailsContainer: LinearLayout?,
    val scrollView: NestedScrollView?,
    val collapsedToggle: LayoutPlayerDetailToggleCollapsedBinding?,
    val bottomSpace: Space?,
    val coordinator: CoordinatorLayout?,
    val sheetPeek: View?,
    val summary: ItemSummaryBinding?,
    val expandedOverlay: View?,
    val playerView: PlayerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
