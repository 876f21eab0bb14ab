package app.scheduling

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.exoplayer.scheduler.Scheduler
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

/** A [Scheduler] that uses [WorkManager] to schedule work. */
public class WorkManagerScheduler : Scheduler {
  val workManager: WorkManager

  /** The name of the unique work this scheduler enqueues and cancels. */
  val workName: String

  /**
   * @param context The application; its application context is used internally
   * @param workName The name of the unique work
   */
  public constructor(context: Application, workName: String = DEFAULT_WORK_NAME) {
    // The application context is used so the scheduler does not hold the passed object beyond the
    // app's own context.
    workManager = WorkManager.getInstance(context.getApplicationContext())
    this.workName = workName
  }

  /** Replaces any earlier work of [workName] with one that starts the service when [requirements] hold. */
  override fun schedule(requirements: Requirements, servicePackage: String, serviceAction: String): Boolean {
    val constraints = Constraints.Builder()
      .setRequiredNetworkType(
        when {
          requirements.isUnmeteredNetworkRequired -> NetworkType.UNMETERED
          requirements.isNetworkRequired -> NetworkType.CONNECTED
          else -> NetworkType.NOT_REQUIRED
        })
      .setRequiresDeviceIdle(requirements.isIdleRequired)
      .setRequiresCharging(requirements.isChargingRequired)
      .setRequiresStorageNotLow(requirements.isStorageNotLowRequired)
      .build()
    val request = OneTimeWorkRequest.Builder(SchedulerWorker::class.java)
      .setConstraints(constraints)
      .setInputData(workDataOf(KEY_PACKAGE to servicePackage, KEY_ACTION to serviceAction))
      .build()
    workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
    return true
  }

  override fun cancel(): Boolean {
    workManager.cancelUniqueWork(workName)
    return true
  }

  override fun getSupportedRequirements(requirements: Requirements): Requirements =
    requirements.filterRequirements(workFlags)

  /** Runs once the work's constraints hold: starts the service with the scheduled action. */
  class SchedulerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
      val intent = Intent(inputData.getString(KEY_ACTION)).setPackage(inputData.getString(KEY_PACKAGE))
      Util.startForegroundService(applicationContext, intent)
      return Result.success()
    }
  }

  companion object {
    init {
      // Runs once, when the class is first loaded.
      MediaLibraryInfo.registerModule("media3.exoplayer.workmanager")
    }

    /**
     * 4 or 3 is 7, and 7 or 0x18 is 0x1F, which is 31.
     */
    val workFlags: Int = 4 or 3 or 0x18

    /** [G] The work name when the caller names none. */
    const val DEFAULT_WORK_NAME = "download_scheduler"

    private const val KEY_PACKAGE = "service_package"
    private const val KEY_ACTION = "service_action"
  }
}
