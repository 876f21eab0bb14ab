package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * What each of the app's generated bindings holds besides its views: its dirty flags, which the data-binding
 * mapper sets. The app's bound layouts declare no variables or expressions, so a rebind only clears the flags.
 */
abstract class LayoutBinding(component: DataBindingComponent?, root: View, localFieldCount: Int) :
    ViewDataBinding(component, root, localFieldCount) {

    @JvmField
    var dirtyFlags = 0L

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirtyFlags = 0L }
    }
}
