package bindings

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/**
 * The binding of `item_full_screen_loader` (activity_main's loader, `binding.LoadingOverlayBinding`), written as the
 * generator would. ActivityMainInflater binds it from the views it finds; the data-binding mapper from the root.
 */
class ItemFullScreenLoaderBinding(
    @JvmField val container: ConstraintLayout,
    @JvmField val overlayBackground: View,
    component: DataBindingComponent? = null,
) : LayoutBinding(component, container, 0) {
    override fun getRoot(): ConstraintLayout = container

    constructor(component: DataBindingComponent?, root: View, backgroundView: View) :
        this(root as ConstraintLayout, backgroundView, component)

    /** The overlay's visibility, which MainScreenHandler switches while a deep link loads. */
    var visibility: Int
        get() = container.visibility
        set(value) {
            container.visibility = value
        }

    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.overlay_background, 1)
            put(R.id.loading_progress, 2)
        }
    }
}
