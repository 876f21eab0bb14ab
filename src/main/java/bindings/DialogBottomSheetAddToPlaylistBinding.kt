package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `dialog_bottom_sheet_add_to_playlist`, written as the generator would. */
class DialogBottomSheetAddToPlaylistBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val rootLayout: FrameLayout,
    @JvmField val composeView: ComposeView,
) : LayoutBinding(component, root, 0) {
    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.compose_view, 1)
        }
    }
}
