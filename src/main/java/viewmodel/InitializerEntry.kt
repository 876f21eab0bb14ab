package viewmodel

import kotlin.reflect.KClass

/**
 * Entry holding a custom initializer set to be used for instantiating a view model
 * for a given [KClass].
 */
class InitializerEntry<T : Any>(
    /** Class for the view model this entry is handling. */
    val clazz: KClass<T>,
    /** Initializer responsible for instantiating the view model. */
    val initializer: (CreationExtras) -> T
)
