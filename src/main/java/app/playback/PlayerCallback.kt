/*
 * Acts as a one-argument function whose behaviour is chosen by kind: 0 opens an
 * ImagePreviewBottomSheet on the target PlayerFragment, with the input as the image URL and value
 * as the brand colour; 1 inserts the target collection into the input list at index value; 2, set
 * by the String constructor, writes the target text into the input buffer over its composition, or
 * else its selection, and then moves the cursor.
 */
package app.playback

import android.os.Bundle

import com.lansano.rap.em.app.player.PlayerFragment

import app.layout2.ImagePreviewBottomSheet

class PlayerCallback : (Any?) -> Any? {
    val kind: Int
    val value: Int
    val target: Any?

    constructor(value: Int, target: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.target = target
    }

    constructor(target: String, value: Int) {
        kind = 2
        this.target = target
        this.value = value
    }

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as PlayerFragment
                val url = input as String
                val sheet = ImagePreviewBottomSheet()
                val arguments = Bundle()
                arguments.putString("image_url", url)
                arguments.putInt("color_brand_primary", value)
                sheet.Y(arguments)
                sheet.f0(fragment.o(), "ImagePreviewBottomSheet")
                return Unit
            }

            1 -> {
                val items = target as Collection<Any?>
                // Returns the result of addAll; an index outside the list throws.
                return (input as MutableList<Any?>).addAll(value, items)
            }

            else -> {
                val text = target as String
                val buffer = input as w0.a_2
                val composition = buffer.e
                if (composition != null) {
                    val range = composition.a
                    fg.b_2.P(buffer, (range shr 32).toInt(), (range and 0xffffffffL).toInt(), text)
                } else {
                    val selection = buffer.d
                    fg.b_2.P(buffer, (selection shr 32).toInt(), (selection and 0xffffffffL).toInt(), text)
                }
                // Place the cursor relative to the start of the current selection
                val selectionStart = (buffer.d shr 32).toInt()
                // For example, with the selection starting at 10 after the write and the text
                // "abc", value 2 gives 11 and value 0 gives 7; the result is clamped to the range
                // from 0 to buffer.b's length.
                val cursor = (if (value > 0) selectionStart + value - 1 else selectionStart + value - text.length)
                    .coerceIn(0, buffer.b.length)
                buffer.f(h3.s_2.b(cursor, cursor))
                return Unit
            }
        }
    }
}
