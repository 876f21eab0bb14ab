/*
 * Holds creation values keyed by Key in insertion order; equality, hashing and the text form all
 * come from that map.
 */
package viewmodel

import java.util.LinkedHashMap

abstract class CreationExtras {
    val extras: LinkedHashMap<Key<*>?, Any?> = LinkedHashMap()


    abstract operator fun get(key: Key<*>): Any?
    final override fun equals(other: Any?): Boolean {
        return (other as? CreationExtras)?.extras == this.extras
    }

    final override fun hashCode(): Int = this.extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"

}
