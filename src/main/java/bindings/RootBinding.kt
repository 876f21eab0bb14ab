package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/**
 * A binding whose layout binds only its root, as the generator writes its two-argument constructor: the root is
 * mapped, its layout tag cleared, and it carries the binding.
 */
abstract class RootBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root, 0) {
    init {
        (mapBindings(component, root, 1, null, null)[0] as View).tag = null
        setRootTag(root)
        invalidateAll()
    }
}
