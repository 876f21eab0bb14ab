package app.strings

import android.content.Context

/** Reads the app's strings from the given context's resources. */
class StringProvider(private val context: Context) {
    fun getString(resId: Int): String = context.getString(resId)
}
