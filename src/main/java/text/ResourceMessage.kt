package text

import android.content.Context

/** A message given by its string resource, read where it is shown. */
class ResourceMessage(private val resId: Int) {
    fun text(context: Context): String = context.getString(resId)
}
