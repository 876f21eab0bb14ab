package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_player_details`, written as the generator would: the layout binds only its root. */
class ItemPlayerDetailsBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
