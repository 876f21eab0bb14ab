/*
 * A read-only enum list that relies on each constant's ordinal equalling its index, so contains
 * and indexOf are single lookups by ordinal.
 */
package app.enums

import java.io.Serializable

internal class EnumEntries<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(), EnumEntryList<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: E): Boolean {
        // The identity check rejects an ordinal past the end (getOrNull gives null) or a constant
        // from another enum.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        return entries.getOrNull(index) ?: throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        // Constants appear once each, so the last index equals the first.
        return indexOf(element)
    }
}
