package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_error`, written as the generator would: the layout binds only its root. */
class ItemErrorBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
