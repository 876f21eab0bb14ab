/*
 * Builds workers for WorkManager by class name. createWorker compares the requested name with
 * NotificationWorker's fully qualified JVM name and, on a match, constructs it from the six
 * services held here plus the context and parameters WorkManager supplies. Any other name returns
 * null, which WorkManager takes as this factory declining the class.
 */
package workers

import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.util5.SchedulerHolder
import com.bumptech.glide.RequestManager
import com.lansano.rap.em.app.notifications.NotificationWorker

/**
 * WorkManager's factory for the app's workers: builds [NotificationWorker] with the app's services,
 * and leaves any other class to the next factory (null).
 */
class ModuleHandler(
    private val firestoreService: ContentRepository,
    private val crashlyticsService: ErrorLogger,
    private val schedulersProvider: SchedulerHolder,
    private val requestManager: RequestManager,
    private val notificationManager: NotificationManager,
    private val analyticsClient: AnalyticsClient,
) : WorkerFactory() {

    /**
     * Matching is on the exact class name string, so a subclass or a renamed worker class falls
     * through to null.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            // The arguments are positional: the six services in constructor order, then the
            // context and the parameters.
            NotificationWorker::class.java.name -> NotificationWorker(
                firestoreService, crashlyticsService, schedulersProvider, requestManager,
                notificationManager, analyticsClient, appContext, workerParameters
            )
            else -> null
        }
}
