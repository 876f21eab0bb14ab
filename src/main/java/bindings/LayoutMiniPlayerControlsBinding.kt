package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.media3.ui.DefaultTimeBar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lansano.rap.em.app.R

/**
 * The binding of the mini player, `layout_mini_player_controls` (PlayerFragment's `playerviews.Geometry`), written as
 * the generator would. PlayerFragment binds it from the views it finds; the data-binding mapper from the root.
 */
class LayoutMiniPlayerControlsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val autoplayProgress: LinearProgressIndicator,
    @JvmField val loadingIndicator: CircularProgressIndicator,
    @JvmField val autoplayLabel: TextView,
    @JvmField val titleText: TextView,
    @JvmField val closeButton: ImageView,
    @JvmField val statusLayout: ConstraintLayout,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val playPauseButton: ImageView,
    @JvmField val timeBar: DefaultTimeBar,
    component: DataBindingComponent? = null,
) : LayoutBinding(component, rootView, 0) {
    override fun getRoot(): ConstraintLayout = rootView

    /** The mapper's constructor, its views in the same order. */
    constructor(
        component: DataBindingComponent?, root: View, progressIndicator: LinearProgressIndicator,
        loadingIndicator: CircularProgressIndicator, titleText: TextView, subtitleText: TextView,
        playPauseButton: ImageView, contentLayout: ConstraintLayout, rootLayout: ConstraintLayout,
        thumbnailImage: ImageView, timeBar: DefaultTimeBar,
    ) : this(root as ConstraintLayout, progressIndicator, loadingIndicator, titleText, subtitleText, playPauseButton,
        contentLayout, rootLayout, thumbnailImage, timeBar, component)

    companion object {
        /** The bound views found by id, by their slot (the time bar, slot 1, by its binding tag). */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.mini_player_artwork_space, 2)
            put(R.id.mini_player_autoplay_label, 3)
            put(R.id.mini_player_barrier, 4)
            put(R.id.mini_player_title, 5)
            put(R.id.mini_player_play_pause, 6)
            put(R.id.mini_player_close, 7)
            put(R.id.autoplay_progress, 8)
            put(R.id.mini_player_status, 9)
            put(R.id.autoplay_loading_frame, 10)
            put(R.id.autoplay_loading, 11)
            put(R.id.autoplay_loading_text, 12)
        }
    }
}
