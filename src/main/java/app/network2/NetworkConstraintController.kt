/*
 * Reports which work specs depend on a network request and exposes a flow that tracks the given
 * constraints. A spec counts as constrained here only when its constraints carry a networkRequest.
 */
package app.network2

import android.net.ConnectivityManager
import app.dispatch9.WorkSpecData
import app.ui4.ConstraintSet
import iu.OverflowStrategy
import ju.ConstraintFlow
import l1.PlaylistLoader
import oa.ConstraintController
import xq.EmptyContext

class NetworkConstraintController(val connectivityManager: ConnectivityManager) :
    ConstraintController {

  override fun track(constraints: ConstraintSet): ConstraintFlow {
    return ConstraintFlow(
        PlaylistLoader(constraints, this, null, 2), EmptyContext, -2, OverflowStrategy.SUSPEND)
  }

  override fun isConstrained(workSpec: WorkSpecData): Boolean {
    return workSpec.constraints.networkRequest != null
  }

  override fun isCurrentlyConstrained(workSpec: WorkSpecData): Boolean {
    // check throws IllegalStateException for any spec this controller tracks. Other specs just get
    // false.
    check(!isConstrained(workSpec)) {
      "isCurrentlyConstrained() must never be called on" +
          "NetworkRequestConstraintController. isCurrentlyConstrained()" +
          " is called only on older platforms where NetworkRequest isn't supported"
    }
    // This shouldn't be called for this controller.
    return false
  }
}
