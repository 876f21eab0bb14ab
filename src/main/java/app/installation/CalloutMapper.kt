package app.installation

import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AccountCallouts
import io.reactivex.rxjava3.functions.Function

/** Kind 9: the account callouts that the user has not viewed yet, given the callouts viewed so far. */
class CalloutMapper(@JvmField val callouts: AccountCallouts, @JvmField val kind: Int) : Function<Any, Any> {
    override fun apply(views: Any): Any {
        val viewed = (views as AccountCalloutViews).viewedCallouts
        return callouts.themedCallouts.filter { it.id !in viewed }
    }
}
