package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `fragment_login`, written as the generator would: the layout binds only its root. */
class FragmentLoginBinding(component: DataBindingComponent?, root: View) : RootBinding(component, root)
