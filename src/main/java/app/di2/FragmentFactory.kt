package app.di2

import androidx.fragment.app.Fragment

import at.f0_2

import java.lang.reflect.InvocationTargetException

import mi.r0_2

import t5.a0_2

/**
 * The constructor decides the mode. Kind 0 checks a provider map before reflection. Kind 1 always
 * reflects, using the fragment manager's class loader.
 */
class FragmentFactory : a0_2 {
    val kind: Int
    val target: Any

    constructor(fragmentManager: androidx.fragment.app.e_2) : super() {
        kind = 1
        target = fragmentManager
    }

    constructor(creators: r0_2) : super() {
        kind = 0
        target = creators
    }

    override fun a(
        loader: ClassLoader,
        str: String
    ): Fragment {
        when (this.kind) {
            0 -> {
                val loadFragmentClass = a0_2.c(loader, str)
                // The map is keyed by the loaded Class. A missing key, or a provider that returns
                // null, falls through to reflection.
                val provider = (target as Map<*, *>)[loadFragmentClass] as sq.a_2?
                val fragment: Fragment? = if (provider != null) provider.get() as Fragment? else null
                if (fragment != null) {
                    return fragment
                }
                // Reflection needs a public no-argument constructor. Each reflective failure is
                // rethrown as f0_2 with the original cause attached.
                try {
                    return a0_2.c(loader, str).getConstructor().newInstance() as Fragment
                } catch (e: java.lang.InstantiationException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", 12, e)
                } catch (e2: IllegalAccessException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", 12, e2)
                } catch (e3: NoSuchMethodException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": could not find Fragment constructor", 12, e3)
                } catch (e4: InvocationTargetException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": calling Fragment constructor caused an exception", 12, e4)
                }
            }
            else -> {
                // The loader argument is ignored. The class loader comes from the context held by
                // target.
                val context = (target as androidx.fragment.app.e_2).x.e
                return try {
                    a0_2.c(context.classLoader, str).getConstructor().newInstance() as Fragment
                } catch (e: java.lang.InstantiationException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", 12, e)
                } catch (e2: IllegalAccessException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": make sure class name exists, is public, and has an empty constructor that is public", 12, e2)
                } catch (e3: NoSuchMethodException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": could not find Fragment constructor", 12, e3)
                } catch (e4: InvocationTargetException) {
                    throw f0_2("Unable to instantiate fragment " + str + ": calling Fragment constructor caused an exception", 12, e4)
                }
            }
        }
    }
}
