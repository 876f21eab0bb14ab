package app.content2

import app.crash.CrashReportingClient
import app.installation.LogTask
import app.logging.CrashReporter
import app.playback.support.DispatchRunnable
import java.util.Collections

class ErrorLogger(val crashlytics: CrashReportingClient) {

    fun logException(msg: String, exc: Exception) {
        CrashReporter.logger.logError(exc)
        val core = crashlytics.core
        // Time is relative to the crash client's start. For example, start 1000 ms and now 4500 ms
        // gives 3500.
        val timestamp = System.currentTimeMillis() - core.startTime
        // The message is submitted before the exception record on the same background worker.
        core.workers.background.submit(LogTask(core, timestamp, msg, 0))
        val extraData = Collections.EMPTY_MAP
        crashlytics.core.workers.background.submit(DispatchRunnable(crashlytics.core, exc))
    }
}
