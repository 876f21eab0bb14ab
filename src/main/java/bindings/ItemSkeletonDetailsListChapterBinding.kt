package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_details_list_chapter`, written as the generator would: the layout binds only its root. */
class ItemSkeletonDetailsListChapterBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
