package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_video_carousel`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonVideoCarouselBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
