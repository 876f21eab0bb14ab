/*
 * Orders values by a rule chosen by kind: file-name prefixes, byte arrays, entry indexes, times, a
 * float with a tie-break, or keys. Each branch casts both arguments to its own type, so mixed
 * types throw ClassCastException.
 */
package app.sort

import java.io.File
import java.util.Comparator

import u8.IndexedItem
import u8.TimedItem

import app.playback2.i0_2

import z6.KeyedItem

class SortOrderComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o: Any, o1: Any): Int {
        return when (kind) {
            0 -> {
                val file = o as File
                val file1 = o1 as File
                val name = file.name
                val length = FileKeys.prefixLength
                // Only the first FileKeys.prefixLength characters count. A name shorter than that
                // throws StringIndexOutOfBoundsException.
                name.substring(0, length).compareTo(file1.name.substring(0, length))
            }

            1 -> {
                val bytes = o as ByteArray
                val bytes1 = o1 as ByteArray
                // A shorter array sorts first whatever its content. Equal lengths compare signed
                // bytes at the first difference: {1, 5} against {1, 9} gives 5 - 9 = -4.
                if (bytes.size == bytes1.size) {
                    for (i in bytes.indices) {
                        val b = bytes[i]
                        val b1 = bytes1[i]
                        if (b != b1) {
                            return b - b1
                        }
                    }
                    0
                } else {
                    bytes.size - bytes1.size
                }
            }

            2 -> {
                val item = o as IndexedItem
                val item2 = o1 as IndexedItem
                Integer.compare(item.entry.index, item2.entry.index)
            }

            3 -> {
                val item = o as TimedItem
                val item2 = o1 as TimedItem
                java.lang.Long.compare(item.time, item2.time)
            }

            4 -> {
                val node = o as i0_2
                val node2 = o1 as i0_2
                val float = node.X.p.W
                val float2 = node2.X.p.W
                // Equal floats fall back to comparing x(). NaN never equals itself, so it goes to
                // Float.compare, which places NaN above every other value.
                if (float == float2) {
                    node.x().compareTo(node2.x())
                } else {
                    java.lang.Float.compare(float, float2)
                }
            }

            else -> {
                val item = o as KeyedItem
                val item2 = o1 as KeyedItem
                item.key.compareTo(item2.key)
            }
        }
    }
}
