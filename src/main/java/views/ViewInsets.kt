package views

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.insets.WindowInsets2

/** Sets the view's margins to the given insets, so that it marks the area inside them. */
fun View.applyInsets(insets: WindowInsets2) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(insets.left, insets.top, insets.right, insets.bottom) }
}
