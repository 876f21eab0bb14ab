/*
 * Creates fragments for an AndroidX FragmentManager in one of two modes, fixed by the constructor.
 * With a map, it loads the named class, asks that class's javax.inject.Provider for an instance,
 * and falls back to reflection when there is no entry or the provider returns null. With a
 * FragmentManager, it always uses reflection through the host context's class loader. Reflection
 * in both modes needs a public no-argument constructor.
 */
package app.di2

import androidx.fragment.app.Fragment

import java.lang.reflect.InvocationTargetException

import androidx.fragment.app.FragmentFactory as a0_2

class FragmentFactory : a0_2 {
    /**
     * kind is 0 for the map constructor and 1 for the FragmentManager constructor. instantiate
     * sends any non-zero kind to the branch that casts target to FragmentManager.
     */
    val kind: Int
    val target: Any

    constructor(fragmentManager: androidx.fragment.app.FragmentManager) : super() {
        kind = 1
        target = fragmentManager
    }

    constructor(creators: Map<*, *>) : super() {
        kind = 0
        target = creators
    }

    override fun instantiate(
        loader: ClassLoader,
        str: String
    ): Fragment {
        when (this.kind) {
            0 -> {
                val loadFragmentClass = a0_2.loadFragmentClass(loader, str)
                // Map keys must be the Class objects returned by loadFragmentClass, so a key such
                // as the class-name string never matches. A value that is not a Provider throws
                // ClassCastException.
                val provider = (target as Map<*, *>)[loadFragmentClass] as javax.inject.Provider<*>?
                val fragment: Fragment? = if (provider != null) provider.get() as Fragment? else null
                if (fragment != null) {
                    return fragment
                }
                // Reflection needs a public no-argument constructor. Each reflective failure is
                // rethrown as Fragment.InstantiationException with the original cause attached.
                try {
                    return a0_2.loadFragmentClass(loader, str).getConstructor().newInstance() as Fragment
                } catch (e: java.lang.InstantiationException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", e)
                } catch (e2: IllegalAccessException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", e2)
                } catch (e3: NoSuchMethodException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": could not find Fragment constructor", e3)
                } catch (e4: InvocationTargetException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": calling Fragment constructor caused an exception", e4)
                }
            }
            else -> {
                // Uses the host context's class loader and ignores the loader argument. Each
                // reflective failure maps to the same messages as the map branch, so callers see
                // identical errors in both modes.
                val context = (target as androidx.fragment.app.FragmentManager).host.context
                return try {
                    a0_2.loadFragmentClass(context.classLoader, str).getConstructor().newInstance() as Fragment
                } catch (e: java.lang.InstantiationException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", e)
                } catch (e2: IllegalAccessException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", e2)
                } catch (e3: NoSuchMethodException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": could not find Fragment constructor", e3)
                } catch (e4: InvocationTargetException) {
                    throw Fragment.InstantiationException("Unable to instantiate fragment " + str + ": calling Fragment constructor caused an exception", e4)
                }
            }
        }
    }
}
