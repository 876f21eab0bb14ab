package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_details_list_audio`, written as the generator would; the data-binding mapper maps its views. */
class ItemSkeletonDetailsListAudioBinding(localFieldCount: Int, root: View, component: DataBindingComponent?) :
    LayoutBinding(component, root, localFieldCount)
