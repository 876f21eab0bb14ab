package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The view binding of `layout_loading_overlay` (activity_main's loader), written as the generator would. */
class LoadingOverlayBinding(
    val container: ConstraintLayout,
    val overlayBackground: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = container

    /** The overlay's visibility, which MainScreenHandler switches while a deep link loads. */
    var visibility: Int
        get() = container.visibility
        set(value) {
            container.visibility = value
        }
}
