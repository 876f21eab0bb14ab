/*
 * Sends an exception to the app's crash logger and then to Crashlytics, as a logged message
 * followed by a recorded exception.
 */
package app.content2

import app.logging.CrashReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReportingClient

class ErrorLogger(val crashlytics: CrashReportingClient) {

    fun logException(msg: String, exc: Exception) {
        CrashReporter.logger.e(exc)
        // The message is recorded before the exception.
        crashlytics.log(msg)
        crashlytics.recordException(exc)
    }
}
