package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * The binding that `dummy_compose_layout` ([variant] 0) and `item_skeleton_search_faculty` ([variant] 1) share,
 * written as the generator would; the data-binding mapper maps their roots.
 */
class PlaceholderLayoutBinding(
    component: DataBindingComponent?,
    root: View,
    localFieldCount: Int,
    @JvmField val variant: Int,
) : LayoutBinding(component, root, localFieldCount)
