package bindings

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.lansano.rap.em.app.R

/**
 * The binding of `image_preview_bottom_sheet` (BrandPreviewFragment's `FragmentBrandPreviewBinding`), written as the
 * generator would: its root and the ComposeView the preview names cvSubscribe. [inflate] goes through data binding,
 * which asks the app's mapper for it.
 */
class ImagePreviewBottomSheetBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val cvSubscribe: ComposeView,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.cv_subscribe, 1)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImagePreviewBottomSheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.image_preview_bottom_sheet, parent, attachToParent)
    }
}
