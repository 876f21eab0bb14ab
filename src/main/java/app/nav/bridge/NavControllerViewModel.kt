/*
 * Keeps string-keyed x5.x0_2 stores in a LinkedHashMap. d() calls a() on each store and then
 * empties the map, and toString() lists the keys in insertion order.
 */
package app.nav.bridge

class NavControllerViewModel : x5.s0_2() {
    public override fun d() {
        val viewModelStores = viewModelStores
        val collection = viewModelStores.values
        val iter = collection.iterator()
        while (iter.hasNext()) {
            val viewModelStore = iter.next()
            viewModelStore.a()
        }
        // The map is cleared after the loop, so a second d() has no stores to call.
        viewModelStores.clear()
    }

    public override fun toString(): String = buildString {
        append("NavControllerViewModel{")
        val identityHashCode = System.identityHashCode(this@NavControllerViewModel)
        com.bumptech.glide.f_2.u(16)
        // Masking makes the hash non-negative: -1 becomes 4294967295.
        append(si.b_2.C0(16, identityHashCode.toLong() and 4294967295))
        append("} ViewModelStores (")
        val it = viewModelStores.keys.iterator()
        while (it.hasNext()) {
            append(it.next())
            if (it.hasNext()) {
                append(", ")
            }
        }
        append(')')
    }

    @JvmField
    val viewModelStores = LinkedHashMap<String, x5.x0_2>()
}
