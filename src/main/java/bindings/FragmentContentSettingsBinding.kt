package bindings

import android.util.SparseIntArray
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R

/** The binding of `fragment_content_settings`, written as the generator would. */
class FragmentContentSettingsBinding(
    component: DataBindingComponent?,
    root: View,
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
