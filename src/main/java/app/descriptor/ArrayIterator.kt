/*
 * Gives one mutable iterator over three sources: an array, the B of a k2.f0_2 node, or a t1.f_2
 * walked by q1.e_2. The constructor sets a kind tag, and hasNext, next and remove switch on it.
 */
package app.descriptor

class ArrayIterator : MutableIterator<Any?> {
    private val kind: Int
    private val iterator: Iterator<*>

    constructor(array: Array<out Any?>) {
        kind = 0
        iterator = array.iterator()
    }

    constructor(node: k2.f0_2) {
        kind = 1
        iterator = node.B.iterator()
    }

    constructor(map: t1.f_2) {
        kind = 2
        // fixed-size stack of eight node iterators walked by the entries iterator
        val path = Array<q1.l>(8) { q1.n_2(this) }
        iterator = q1.e_2(map, path)
    }

    override fun hasNext(): Boolean = when (kind) {
        0 -> iterator.hasNext()
        1 -> iterator.hasNext()
        else -> (iterator as q1.e_2).c
    }

    override fun next(): Any? = when (kind) {
        0 -> iterator.next()
        1 -> iterator.next()
        else -> (iterator as q1.e_2).next()
    }

    /**
     * Only the map kind can remove; the array and node kinds throw UnsupportedOperationException.
     */
    override fun remove() {
        when (kind) {
            0 -> throw UnsupportedOperationException()
            1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> (iterator as q1.e_2).remove()
        }
    }
}
