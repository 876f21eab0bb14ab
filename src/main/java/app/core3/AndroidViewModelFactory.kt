/*
 * Creates ViewModels, handing an Application to the constructor of any AndroidViewModel subclass
 * and leaving other classes to the parent factory's default creation. The Application comes from
 * the constructor or, when that is null, from the CreationExtras entry under APPLICATION_KEY, and
 * the extras overload checks them in that order. With neither, only classes outside
 * AndroidViewModel can be built.
 */
package app.core3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import java.lang.reflect.InvocationTargetException

class AndroidViewModelFactory : DefaultViewModelFactory {
    private val application: Application?

    constructor(context: Application?) {
        application = (context)
    }

    /**
     * Works only when an Application was given to the constructor; with null it throws, and
     * callers must use the extras overload.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T = application?.let { createInstance(modelClass, it) }
        ?: throw UnsupportedOperationException(
            "AndroidViewModelFactory constructed with " +
                "empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras)."
        )

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        return if (application != null) {
            create(modelClass)
        } else {
            val application = extras[APPLICATION_KEY]
            if (application != null) {
                createInstance(modelClass, application)
            } else {
                // An AndroidViewModel cannot be built without an Application, so this fails with a
                // clear message instead of falling through to default creation.
                if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
                    throw IllegalArgumentException("CreationExtras must have an application by `APPLICATION_KEY`")
                }
                super.create(modelClass)
            }
        }
    }

    fun <T : ViewModel> createInstance(modelClass: Class<T>, application: Application): T =
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // Needs a public constructor taking exactly one Application; each of the four
                // reflective failures is rethrown as a RuntimeException that keeps the cause.
                modelClass.getConstructor(Application::class.java).newInstance(application as Application)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else {
            super.create(modelClass)
        }

    companion object {
        @JvmField
        var instance: AndroidViewModelFactory? = null

        /**
         * An anonymous object compares by identity, so extras must be filled with this same key
         * object to be found.
         */
        @JvmField
        val APPLICATION_KEY: CreationExtras.Key<Application> = object : CreationExtras.Key<Application> {}
    }
}
