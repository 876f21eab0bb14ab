package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `layout_progress_indicator`, written as the generator would: the layout binds only its root. */
class LayoutProgressIndicatorBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
