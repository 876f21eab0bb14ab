package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_player_summary`, written as the generator would: the layout binds only its root. */
class ItemSkeletonPlayerSummaryBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
