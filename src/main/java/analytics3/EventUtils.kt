/*
 * Stateless helpers shared by the event classes. They include string joiners that build text with
 * StringBuilder, small map writers, an unmodifiable map copy, and lookups from small integer codes
 * to booleans or token names. The event classes here call concatMedia for their toString text.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties
import java.util.Collections

internal object EventUtils {

    // 1 and 2 give false, 3 and 4 give true, anything else throws.
    fun isStructural(value: Int): Boolean {
        return when (value) {
            1, 2 -> false
            3, 4 -> true
            else -> throw NullPointerException()
        }
    }

    /**
     * Advances the iterator by one element. A null element throws NullPointerException through !!;
     * otherwise a new ClassCastException is returned, not thrown.
     */
    fun classCastFromNext(iterator: Iterator<*>): ClassCastException {
        iterator.next()!!.javaClass
        return ClassCastException()
    }

    /**
     * The offset counts back from the end: with size 5, offset 1 reads index 4, the last element.
     * An offset of 0, or one above the size, throws IndexOutOfBoundsException.
     */
    fun elementFromEnd(offset: Int, list: ArrayList<*>): Any? {
        return list[list.size - offset]
    }

    /**
     * The suffix comes first in the arguments but is appended last, e.g. ('!', "a", "b") gives
     * "ab!".
     */
    fun concatWithChar(suffix: Char, prefix: String, text: String): String =
        StringBuilder(prefix).append(text).append(suffix).toString()

    fun concatInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

    fun appendInt(value: Int, prefix: String): String =
        StringBuilder(prefix).append(value).toString()

    fun wrapInt(value: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(value).append(suffix).toString()

    fun appendLong(value: Long, prefix: String): String =
        StringBuilder(prefix).append(value).toString()

    fun concat(first: String, second: String, third: String, fourth: String): String =
        StringBuilder(first).append(second).append(third).append(fourth).toString()

    /**
     * StringBuilder appends a null media as the text "null".
     */
    fun concatMedia(prefix: String, media: AnalyticsMediaProperties?, suffix: String): String =
        StringBuilder(prefix).append(media).append(suffix).toString()

    /**
     * This appends into the caller's builder, so the builder still holds the added text after the
     * call, as do the two helpers below.
     */
    fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendStringAndChar(builder: StringBuilder, text: String, suffix: Char): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * The map is copied first, so later changes to the source do not show in the result, which
     * throws UnsupportedOperationException on any write.
     */
    fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> {
        return Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
    }

    /**
     * Keys are written in order, so if both keys are equal the second value wins.
     */
    fun putTwoInts(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    fun putTwo(map: HashMap<String, Int?>, firstKey: String, firstValue: Int?, secondValue: Int, secondKey: String) {
        map[firstKey] = firstValue
        map[secondKey] = secondValue
    }

    /**
     * Codes outside 1..10 return the string "null", not a null reference.
     */
    fun tokenName(token: Int): String {
        return when (token) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

}
