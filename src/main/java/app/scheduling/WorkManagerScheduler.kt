package app.scheduling

import android.app.Application
import e7.Scheduler
import ja.WorkManager
import k6.MediaLibraryInfo

/** A [Scheduler] that uses [WorkManager] to schedule work. */
public class WorkManagerScheduler : Scheduler {
  val workManager: WorkManager

  /**
   * @param context The application; its application context is used internally
   */
  public constructor(context: Application) {
    // The application context is used so the scheduler does not hold the passed object beyond the
    // app's own context.
    workManager = WorkManager.getInstance(context.getApplicationContext())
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
  }
}
