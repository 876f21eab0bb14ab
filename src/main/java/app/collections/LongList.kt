/*
 * Stores longs in a growable array in one of two modes. Mode 0 is a plain list that keeps
 * duplicates, and in mode 1 add skips values already present. Only the first size slots of
 * elements hold live values; the rest are spare capacity.
 */
package app.collections

class LongList {
    lateinit var elements: LongArray
    var size: Int
    var mode: Int

    /**
     * Creates an empty list, allocating an initial array with bufferCapacity elements.
     */
    public constructor(bufferCapacity: Int) {
        this.size = 0
        this.mode = 0
        this.elements = LongArray(bufferCapacity)
    }

    /**
     * Any mode other than 1 is stored as 0 and starts with 32 slots. dummy is not read.
     */
    public constructor(dummy: Byte, newMode: Int) {
        this.size = 0
        mode = newMode
        if (newMode == 1) {
            // Mode 1 starts with an empty buffer that grows on the first add.
            this.elements = LongArray(0)
        } else {
            this.mode = 0
            this.elements = LongArray(32)
        }
    }

    public fun add(e: Long) {
        when (mode) {
            0 -> {
                if (size == elements.size) {
                    // Grows to at least double the current size, so a zero-capacity array goes to
                    // 1, then 2, 4 and 8 as adds fill it.
                    elements = elements.copyOf(maxOf(size + 1, size * 2))
                }
                elements[size++] = e
            }

            else -> {
                // The linear contains scan makes each mode-1 add cost time proportional to size.
                if (!contains(e)) {
                    val newSize: Int = size + 1
                    var list: LongArray = elements
                    if (newSize > list.size) {
                        list = list.copyOf(maxOf(newSize, list.size * 2))
                        elements = list
                    }
                    list[size] = e
                    if (size >= this.size) {
                        size++
                    }
                }
            }
        }
    }

    /**
     * Appends every value without the duplicate check in either mode. It grows to the larger of
     * double the capacity and the needed size.
     */
    fun addAll(values: LongArray) {
        val newSize: Int = size + values.size
        if (newSize > elements.size) {
            elements = elements.copyOf(maxOf(elements.size * 2, newSize))
        }
        values.copyInto(elements, size, 0, values.size)
        size = newSize
    }

    operator fun contains(e: Long): Boolean {
        for (i in 0..<size) {
            if (elements[i] == e) {
                return true
            }
        }
        return false
    }

    operator fun get(index: Int): Long {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("Invalid index ${index}, size is $size")
        }
        return elements[index]
    }

    /**
     * Removes only the first match and shifts later values left by one. A value that is not found
     * leaves the list unchanged.
     */
    public fun remove(e: Long) {
        var i = 0
        while (i < size) {
            if (e == elements[i]) {
                var j = i
                val last = size - 1
                while (j < last) {
                    elements[j] = elements[j + 1]
                    j++
                }
                size--
                return
            }
            i++
        }
    }
}
