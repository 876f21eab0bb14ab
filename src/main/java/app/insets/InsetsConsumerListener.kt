/*
 * Forwards every window insets dispatch to a consumer and returns the insets unchanged, so views
 * further down still receive them.
 */
package app.insets

import android.view.View
import android.view.WindowInsets

class InsetsConsumerListener(val insetsConsumer: app.flow.InsetsConsumer) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        insetsConsumer.consume(insets)
        return insets
    }
}
