/*
 * Extras that copy the initial entries at construction, then look up values by key.
 */
package viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = NoValue
) : CreationExtras() {

    override fun get(key: Key<*>): Any? {
        return extras[key]
    }

    init {
        extras.putAll(initialExtras.extras)
    }
}
