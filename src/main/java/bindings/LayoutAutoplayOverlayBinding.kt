/*
 * Holds the autoplay overlay's views for two callers that name them differently. The primary
 * constructor takes them in the mapper's order after a component and root.
 * LayoutPlayerControllerBinding's autoplayBinding builds it that way from the slot array
 * mapBindings returns. The secondary constructor takes PlayerControlView's order and passes no
 * component. The getters give each view back under PlayerControlView's name, so both sets of names
 * reach the same nine views.
 */
package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lansano.rap.em.app.R

/**
 * The binding of the autoplay overlay, `layout_autoplay_overlay` (PlayerControlView's `databinding.AutoplayBinding`),
 * written as the generator would. Its fields carry the mapper's names; PlayerControlView's are the getters below.
 */
class LayoutAutoplayOverlayBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val thumbnailImage: ImageView,
    @JvmField val scrimView: View,
    @JvmField val cancelButton: MaterialButton,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val titleText: TextView,
    @JvmField val countdownIndicator: CircularProgressIndicator,
    @JvmField val subtitleText: TextView,
    @JvmField val playButton: MaterialButton,
    @JvmField val rootLayout: ConstraintLayout,
) : LayoutBinding(component, root, 0) {
    /**
     * Casts the root the primary constructor received, so a root that is not a ConstraintLayout
     * throws ClassCastException here, not at construction.
     */
    override fun getRoot(): ConstraintLayout = super.getRoot() as ConstraintLayout

    /** PlayerControlView's constructor, its views in the same order. */
    constructor(
        rootView: ConstraintLayout, thumbnail: ImageView, scrim: View, cancelAutoplayButton: MaterialButton,
        overlay: ConstraintLayout, countdownText: TextView, progressIndicator: CircularProgressIndicator,
        titleView: TextView, playNextButton: MaterialButton, container: ConstraintLayout,
    ) : this(null, rootView, thumbnail, scrim, cancelAutoplayButton, overlay, countdownText, progressIndicator,
        titleView, playNextButton, container)

    /**
     * The getters pair by position: the secondary constructor's nth view goes into the primary's
     * nth field, so countdownText returns titleText and titleView returns subtitleText.
     */
    val thumbnail: ImageView get() = thumbnailImage
    val scrim: View get() = scrimView
    val cancelAutoplayButton: MaterialButton get() = cancelButton
    val overlay: ConstraintLayout get() = contentLayout
    val countdownText: TextView get() = titleText
    val progressIndicator: CircularProgressIndicator get() = countdownIndicator
    val titleView: TextView get() = subtitleText
    val playNextButton: MaterialButton get() = playButton
    val container: ConstraintLayout get() = rootLayout

    companion object {
        /** The bound views found by id, by their slot (slots 1 to 5 by their binding tags). */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            // Each slot is an index into the array mapBindings returns; autoplayBinding reads slot
            // 6 as the scrim, 7 as the content layout and 9 as the cancel button.
            put(R.id.autoplay_scrim, 6)
            put(R.id.countdown_layout, 7)
            put(R.id.up_next_label, 8)
            put(R.id.autoplay_cancel_button, 9)
        }
    }
}
