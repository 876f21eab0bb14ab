/*
 * Wraps a callback and a callout as a no-argument action. Invoking it passes the callout to the
 * callback, cast to MarketingItem when kind is 1, and returns Unit.
 */
package app.video.ui

import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingItem

/** Click handler that hands a marketing callout to [callback]. */
class CalloutAction(
    @JvmField val callback: (Any?) -> Any?,
    @JvmField val callout: MarketingCallout?,
    @JvmField val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> callback.invoke(callout)
            1 -> callback.invoke(callout as MarketingItem)
            2 -> callback.invoke(callout)
            else -> callback.invoke(callout)
        }
        return Unit
    }
}
