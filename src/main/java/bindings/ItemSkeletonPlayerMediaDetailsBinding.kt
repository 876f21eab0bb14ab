package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_player_media_details`, written as the generator would: the layout binds only its root. */
class ItemSkeletonPlayerMediaDetailsBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
