package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_player_details_list`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonPlayerDetailsListBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
