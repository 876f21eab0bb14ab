package viewmodel

import java.util.LinkedHashMap
import kotlin.reflect.KClass

/** A typesafe builder class for creating a [InitializerFactory]. */
class InitializerFactoryBuilder {

    /** A map of classes and their initializer for a [InitializerFactory]. */
    val initializers: LinkedHashMap<KClass<*>, InitializerEntry<*>>

    constructor(variant: Int) {
        // Every variant starts with an empty map.
        initializers = when (variant) {
            2 -> LinkedHashMap()
            else -> LinkedHashMap()
        }
    }

    @Suppress("UNCHECKED_CAST")
    constructor(source: gb.n_2) {
        initializers = uq.a0_2.l0(source.a) as LinkedHashMap<KClass<*>, InitializerEntry<*>>
    }

    /** Appends an [initializer] for a [KClass] to this [InitializerFactoryBuilder]. */
    fun <T : Any> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // Each class may be registered only once; a second add throws IllegalArgumentException
        // instead of replacing the earlier initializer.
        require(!initializers.contains(clazz)) {
            "A `initializer` with the same `clazz` has already been added: " +
                "${clazz.qualifiedName}."
        }
        initializers[clazz] = InitializerEntry(clazz, initializer)
    }

    /** Builds a [InitializerFactory] based on the previously declared initializers. */
    fun build(): InitializerFactory {
        // Map keys are unique, so the factory's first-match search finds at most one entry per
        // class.
        return InitializerFactory(*initializers.values.toTypedArray())
    }
}
