package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_details_list_video`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonDetailsListVideoBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
