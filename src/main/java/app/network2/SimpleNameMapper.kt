/*
 * Maps a controller to the simple name of its runtime class.
 */
package app.network2

import oa.ConstraintController

object SimpleNameMapper : (ConstraintController) -> String {
  override fun invoke(controller: ConstraintController): String {
    return controller.javaClass.simpleName
  }
}
