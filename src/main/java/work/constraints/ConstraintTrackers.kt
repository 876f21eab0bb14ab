/*
 * Builds the four constraint trackers on the application context, all sharing one task executor.
 * The index passed to VariantConstraintTracker picks its variant; network state has its own class.
 */
package work.constraints

import android.content.Context
import ta.TaskExecutor

class ConstraintTrackers(context: Context, taskExecutor: TaskExecutor) {
    val context: Context = context

    val storageNotLowTracker: ConstraintController =
        VariantConstraintTracker(context.applicationContext, taskExecutor, 0)
    val batteryChargingTracker: VariantConstraintTracker =
        VariantConstraintTracker(context.applicationContext, taskExecutor, 1)
    val networkStateTracker: ConstraintController = NetworkStateTracker(context.applicationContext, taskExecutor)
    val batteryNotLowTracker: ConstraintController =
        VariantConstraintTracker(context.applicationContext, taskExecutor, 2)
}
