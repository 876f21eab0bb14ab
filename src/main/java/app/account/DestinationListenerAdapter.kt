/*
 * Lets a destination callback be used where a DestinationListener is expected and forwards each
 * destination change to it unchanged.
 */
package app.account

import android.os.Bundle
import kotlin.jvm.internal.FunctionAdapter
import nav.DestinationListener
import nav.RouteController
import nav.RouteDestination
import routing.DestinationCallback

class DestinationListenerAdapter(
	function: DestinationCallback
) : DestinationListener, FunctionAdapter {
	@JvmField
	val delegate: Function3<Any?, Any?, Any?, Any?> = function
	override fun onDestinationChanged(
		controller: RouteController,
		destination: RouteDestination,
		arguments: Bundle?
	) {
		delegate.invoke(controller, destination, arguments)
	}
	override fun getFunctionDelegate(): Function<*> {
		return delegate
	}
	/**
	 * Equality and hashing follow the wrapped function, so two adapters around the same callback
	 * are equal; any listener that is also a FunctionAdapter is compared by its delegate.
	 */
	override fun equals(other: Any?): Boolean {
		if (other is DestinationListener && other is FunctionAdapter) {
			return (delegate == (other as FunctionAdapter).getFunctionDelegate())
		}
		return false
	}
	override fun hashCode(): Int {
		return delegate.hashCode()
	}
}
