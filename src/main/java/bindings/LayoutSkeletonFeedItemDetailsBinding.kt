package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_feed_item_details`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonFeedItemDetailsBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
