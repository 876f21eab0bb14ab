package ui

import android.view.View
import com.google.android.material.snackbar.Snackbar
import text.ResourceMessage

/** Messages shown over a screen's views, under an invented holder. */
object StringResources {
    /** A long snackbar with [message] over [view]'s window. */
    @JvmStatic fun showSnackbar(view: View, message: ResourceMessage) =
        Snackbar.make(view, message.text(view.context), Snackbar.LENGTH_LONG).show()
}
