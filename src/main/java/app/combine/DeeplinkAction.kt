/*
 * Works as a function reference whose `$id` chooses the body. Ids 0 to 4 show the deep-link
 * message for the bound DeeplinkHandler. Any other id renders the bound HoverView through
 * ViewRenderer, using a draw request built from the requested size, the callback, and the view's
 * display density and font scale.
 */
package app.combine

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.tree.DrawRequest
import d2.Size
import hr.ComposableContent
import hr.ValueCallback
import u3.ScreenDensity
import x2.HoverView
import x2.ViewRenderer

class DeeplinkAction(
    arity: Int,
    `$this`: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val `$id`: Int
) : kotlin.jvm.internal.k(arity, flags, owner, `$this`, name, signature), ComposableContent {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (`$id`) {
            0, 1, 2, 3, 4 -> {
                DeeplinkHandler.showDialog(receiver as DeeplinkHandler, p3 as Context)
                return Unit
            }
            else -> {
                // The first argument must be null. Any other value throws ClassCastException
                // before the other arguments are cast.
                if (p1 != null) {
                    throw ClassCastException()
                }
                val size = (p2 as Size).packedValue
                val callback = p3 as ValueCallback
                val view: View = receiver as HoverView
                // Density and font scale are read from the view's own resources each time this
                // runs.
                val resources: Resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val screenDensity = ScreenDensity(density, fontScale)
                val drawRequest = DrawRequest(screenDensity, size, callback)
                return ViewRenderer.INSTANCE.render(view, null, drawRequest)
            }
        }
    }
}
