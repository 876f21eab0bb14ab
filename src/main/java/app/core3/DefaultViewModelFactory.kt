package app.core3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.instantiation.ViewModelInstantiator
import kotlin.reflect.KClass

/**
 * Creates [ViewModel] instances without any dependencies, using their default constructor.
 * Creation extras are not used.
 */
open class DefaultViewModelFactory : ViewModelProvider.Factory {
    /**
     * Creates a new instance of ViewModel of the given class without any dependencies.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ViewModelInstantiator.instantiate(modelClass)

    /**
     * Extras are ignored here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)

    /**
     * This is final and routes KClass requests through the Class overload with extras, so
     * subclasses that override that overload also handle KClass requests.
     */
    final override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    companion object {
        @JvmField
        var defaultInstance: DefaultViewModelFactory? = null
    }
}
