package viewmodel

import kotlin.reflect.KClass
import app.core3.s0_2
import app.core3.u0_2

/**
 * A factory that matches a given [KClass] to an initializer.
 */
class InitializerFactory(
    /** All initializers registered in this factory. */
    vararg val initializers: InitializerEntry<*>

) : u0_2 {

    override fun b(modelClass: Class<*>, extras: MutableCreationExtras): s0_2 {
        val clazz = modelClass.kotlin
        // The first entry whose class exactly equals the requested one wins; subclasses never
        // match, and no match throws below.
        val initializer = initializers.find { it.clazz == clazz }?.initializer
        return initializer?.invoke(extras) as s0_2?
            ?: throw IllegalArgumentException(
                "No initializer set for given class " + "${clazz.qualifiedName}"
            )
    }
}
