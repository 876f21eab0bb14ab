/*
 * Adds window insets to a view's own padding on the left, right and bottom. The insets applied
 * last time are kept in a view tag, so each dispatch takes them back out before adding the new
 * ones instead of piling them up.
 */
package app.insets

import android.view.View
import android.view.WindowInsets
import util.InsetsUtils
import com.lansano.rap.em.app.R

class ViewInsetsPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsets
    ): WindowInsets {
        val insets = view.getTag(R.id.view_insets_padding_listener) as? WindowInsets2
            ?: WindowInsets2()
        val currentInsets = InsetsUtils.toInsets(windowInsets, false)

        // For example, left padding 30 with a stored left of 10 and a new left of 24 becomes 30 -
        // 10 + 24 = 44.
        view.apply {
            // The top inset is never applied, so it is stored as 0.
            setPadding(
                paddingLeft - insets.left + currentInsets.left,
                paddingTop - insets.top,
                paddingRight - insets.right + currentInsets.right,
                paddingBottom - insets.bottom + currentInsets.bottom
            )
            setTag(
                R.id.view_insets_padding_listener,
                WindowInsets2(0, currentInsets.right, currentInsets.bottom, currentInsets.left)
            )
        }

        return windowInsets
    }
}
