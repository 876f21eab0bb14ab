package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_page_video_list`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonPageVideoListBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
