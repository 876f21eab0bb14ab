package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import com.google.android.material.slider.Slider
import com.lansano.rap.em.app.R

/** The binding of `dialog_playback_speed`, written as the generator would. */
class DialogPlaybackSpeedBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val slider: Slider,
    @JvmField val firstSpeedButton: Button,
    @JvmField val secondSpeedButton: Button,
    @JvmField val thirdSpeedButton: Button,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.playback_speed_slider, 4)
        }
    }
}
