package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of the portrait `fragment_player` (`layout-port`, which the app does not ship), written as the generator would: its root. */
class FragmentPlayerPortBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
