package bindings

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.lansano.rap.em.app.R

/**
 * The binding of `fragment_license` (LicenseFragment's `databinding.ContentViewBinding`), written as the generator
 * would: its root and its ComposeView. [inflate] goes through data binding, which asks the app's mapper for it.
 */
class ScreenNotifications(
    component: DataBindingComponent?,
    root: View,
    @JvmField val contentView: ComposeView,
) : LayoutBinding(component, root, 0) {
    override fun getRoot(): CoordinatorLayout = super.getRoot() as CoordinatorLayout

    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.content_view, 1)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScreenNotifications =
            DataBindingUtil.inflate(inflater, R.layout.fragment_license, parent, attachToParent)
    }
}
