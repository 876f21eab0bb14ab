package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_skeleton_details_list_audio`, written as the generator would: the layout binds only its root. */
class LayoutSkeletonDetailsListAudioBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
