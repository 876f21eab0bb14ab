package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_search_results`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonSearchResultsBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
