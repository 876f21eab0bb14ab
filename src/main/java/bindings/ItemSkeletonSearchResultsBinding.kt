package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_search_results`, written as the generator would; the data-binding mapper maps its views. */
class ItemSkeletonSearchResultsBinding(localFieldCount: Int, root: View, component: DataBindingComponent?) :
    LayoutBinding(component, root, localFieldCount)
