package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.media3.ui.DefaultTimeBar
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lansano.rap.em.app.R

/**
 * The binding of the player's controls, `player_control` (the data-binding mapper's `layout_player_controller`,
 * PlayerControlView's `databinding.PlayerControlBinding`), written as the generator would. PlayerControlView binds
 * it from the views it finds, the data-binding mapper from the layout's root. PlayerFragment names the same buttons
 * by other names (read off the PlayerCommand kind each one runs): those names are kept below as plain getters.
 */
class LayoutPlayerControllerBinding(
    private val rootView: ConstraintLayout,
    val autoplay: LayoutAutoplayOverlayBinding,
    val favoriteButton: ImageView,
    val rewindButton: ImageView,
    val autoplayToggle: ImageView,
    val insetsView: Space,
    val castButton: MediaRouteButton,
    val minimizeButton: ImageView,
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
    component: DataBindingComponent? = null,
) : LayoutBinding(component, rootView, 0) {
    override fun getRoot(): ConstraintLayout = rootView

    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 20, null, viewsWithIds))

    private constructor(component: DataBindingComponent?, root: View, b: Array<Any?>) : this(
        root as ConstraintLayout, autoplayBinding(component, b[1] as View), b[2] as ImageView, b[3] as ImageView,
        b[4] as ImageView, b[5] as Space, b[6] as MediaRouteButton, b[7] as ImageView, b[8] as ImageView,
        b[9] as ImageView, b[10] as ImageView, b[11] as ConstraintLayout, b[12] as Button, b[13] as ImageView,
        b[14] as ProgressBar, b[15] as TextView, b[16] as TextView, b[17] as DefaultTimeBar, b[18] as ImageView,
        b[19] as ImageView, component,
    ) {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    companion object {
        /** The bound views found by id, by their slot; the autoplay overlay is an included layout. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            listOf(R.id.autoplay, R.id.favorite_button, R.id.rewind_button, R.id.autoplay_toggle, R.id.insets_view,
                R.id.cast_button, R.id.collapse_button, R.id.click_target, R.id.next_button, R.id.play_pause_button,
                R.id.controls_layout, R.id.speed_text, R.id.previous_button, R.id.loading_indicator,
                R.id.duration_text, R.id.position_text, R.id.time_bar, R.id.fast_forward_button, R.id.menu_button)
                .forEachIndexed { index, id -> put(id, index + 1) }
        }

        private fun autoplayBinding(component: DataBindingComponent?, root: View): LayoutAutoplayOverlayBinding {
            val b = mapBindings(component, root, 10, null, LayoutAutoplayOverlayBinding.viewsWithIds)
            return LayoutAutoplayOverlayBinding(component, root, b[3] as ImageView, b[6] as View,
                b[9] as MaterialButton, b[7] as ConstraintLayout, b[1] as TextView,
                b[5] as CircularProgressIndicator, b[2] as TextView, b[4] as MaterialButton, b[0] as ConstraintLayout)
        }
    }

    val autoplayCard: LayoutAutoplayOverlayBinding get() = autoplay
    val bookmarkButton: ImageView get() = favoriteButton
    val transcriptButton: ImageView get() = rewindButton
    val chaptersButton: ImageView get() = fastForwardButton
    val queueButton: ImageView get() = previousButton
    val shareButton: ImageView get() = nextButton
    val sleepTimerButton: ImageView get() = playPauseButton
    // The fragment's collapseButton runs PlayerClickListener's default kind, the full-screen toggle: it is the view whose
    // icon PlayerControlView sets to full screen. Its playbackSpeedButton runs the minimize (PlayerCommand kind 6): the
    // collapse button, which full screen hides.
    val collapseButton: ImageView get() = autoplayToggle
    val playbackSpeedButton: ImageView get() = minimizeButton
    val moreButton: Button get() = speedText
}
