package app.strings

import android.content.Context

/**
 * Reads strings for classes that hold no Context of their own. Callers pass either a resource id,
 * read from the resources, or a small index into the app's hidden strings, which is left undecoded
 * and reads as the index itself.
 */
class StringProvider(private val context: Context) {
    fun getString(id: Int): String = if (id ushr 24 == 0x7f) context.getString(id) else id.toString()
}
