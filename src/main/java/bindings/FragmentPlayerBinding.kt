package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import cards.EpisodeCardBinding
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.widget.PlayerControlView
import details.EpisodeDetailsBinding
import toggles.LayoutPlayerDetailToggleCollapsedBinding

/**
 * The binding of `fragment_player` (PlayerFragment's `playerviews.PlayerBinding`), written as the generator would;
 * PlayerFragment.onCreateView binds it from the views it finds, the data-binding mapper from the layout's root.
 * The sections the layout variants may leave out are nullable; the controls and the player view are required.
 */
class FragmentPlayerBinding(
    private val rootView: FrameLayout,
    @JvmField val aspectRatioFrame: AspectRatioFrameLayout?,
    @JvmField val artworkImage: ImageView?,
    @JvmField val overlayImage: ImageView?,
    @JvmField val backgroundImage: ImageView?,
    @JvmField val headerLayout: ConstraintLayout?,
    @JvmField val headerView: View?,
    @JvmField val topView: View?,
    @JvmField val bottomView: View?,
    @JvmField val episodeCard: EpisodeCardBinding?,
    @JvmField val miniPlayer: LayoutMiniPlayerControlsBinding?,
    @JvmField val controls: PlayerControlView,
    @JvmField val details: EpisodeDetailsBinding?,
    @JvmField val detailsContainer: LinearLayout?,
    @JvmField val scrollView: NestedScrollView?,
    @JvmField val collapsedToggle: LayoutPlayerDetailToggleCollapsedBinding?,
    @JvmField val bottomSpace: Space?,
    @JvmField val coordinator: CoordinatorLayout?,
    @JvmField val sheetPeek: View?,
    @JvmField val summary: ItemSummaryBinding?,
    @JvmField val expandedOverlay: View?,
    @JvmField val playerView: PlayerView,
    component: DataBindingComponent? = null,
) : LayoutBinding(component, rootView, 0) {
    override fun getRoot(): FrameLayout = rootView

    /** The player's bottom sheet (the sheet behaviour of PlayerCommand's last kind is on it). */
    val bottomSheet: View? get() = rootView.findViewById(R.id.design_bottom_sheet)

    /**
     * The mapper's constructor: it maps only the controls and the player view and passes null for the other
     * views, so the optional sections stay null.
     */
    constructor(
        component: DataBindingComponent?, root: View, view1: View?, view2: View?, view3: View?, view4: View?,
        view5: View?, view6: View?, controls: PlayerControlView, view8: View?, view9: View?, view10: View?,
        view11: View?, view12: View?, playerView: PlayerView,
    ) : this(root as FrameLayout, null, null, null, null, null, null, null, null, null, null, controls, null, null,
        null, null, null, null, null, null, null, playerView, component)

    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.player_view, 1)
            put(R.id.player_controls, 2)
        }
    }
}
