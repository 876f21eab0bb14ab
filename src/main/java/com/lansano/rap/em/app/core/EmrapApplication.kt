/*
 * Sets up the process-wide application. Before onCreate it may install multidex. onCreate then
 * initializes Firebase, builds the dependency graph lazily and copies its services into lateinit
 * fields, then publishes the graph through the companion, subscribes to messaging topics, creates
 * two notification channels, syncs the UI mode and tracks startup properties. WorkManager's
 * configuration is built from those same fields, so it is only valid once onCreate has assigned
 * them. applyUiMode runs at startup and on every configuration change, and it relies on
 * preferenceStore already being set.
 */
package com.lansano.rap.em.app.core

import app.analytics.AnalyticsClient
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import androidx.core.app.NotificationManagerCompat
import androidx.work.DelegatingWorkerFactory
import com.google.firebase.FirebaseApp
import com.bumptech.glide.RequestManager
import com.google.firebase.messaging.FirebaseMessaging
import com.lansano.rap.em.app.R
import app.di2.AppComponent
import analytics.AppModule
import androidx.work.Configuration as WorkConfiguration
import app.ui4.MediaUiHelpers
import multidex.MultiDexInstaller
import app.settings.PreferenceStore
import app.profile.model.AppInstallDate
import app.profile.model.DateLastUsedApp
import app.profile.model.NotificationPermissionField
import app.profile.model.StartVersionField
import app.util5.SchedulerHolder
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.analytics2.AnalyticsTracker
import uimode.UiMode
import workers.ModuleHandler
import java.io.File
import java.time.ZonedDateTime

class EmrapApplication : Application(), WorkConfiguration.Provider {

    /**
     * Each lateinit field is assigned in onCreate from the component; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var preferenceStore: PreferenceStore
    lateinit var analyticsClient: AnalyticsClient
    lateinit var firestoreService: ContentRepository
    lateinit var schedulersProvider: SchedulerHolder
    lateinit var notificationManager: NotificationManager
    lateinit var requestManager: RequestManager
    lateinit var crashlyticsService: ErrorLogger
    /**
     * Built on the first read of component, which onCreate triggers. Kotlin's default lazy is
     * synchronized, so concurrent first reads share one graph.
     */
    val componentLazy = lazy { AppComponent( AppModule( this ), qn.ApiModule(), qp.FileFilter(), this ) }
    val component: AppComponent get() = componentLazy.value
    var initialized = false

    /**
     * Copy of the instance graph for code that holds no reference to this Application; it stays
     * unassigned until onCreate sets it.
     */
    companion object { lateinit var component: AppComponent }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyUiMode(newConfig)
    }

    /**
     * Stores the system night mode as the app's UI mode when it differs from the saved one.
     */
    fun applyUiMode( config: Configuration ) {
        val uiMode = config.uiMode
        // The night bits are tested with masks, NIGHT_NO first. A value with neither bit set
        // yields UNDEFINED, which leaves the stored mode untouched.
        val newMode = when {
            ( uiMode and Configuration.UI_MODE_NIGHT_NO ) != 0 -> UiMode.LIGHT
            ( uiMode and Configuration.UI_MODE_NIGHT_YES ) != 0 -> UiMode.DARK
            else -> UiMode.UNDEFINED
        }

        if ( newMode != UiMode.UNDEFINED ) {
            val pref = preferenceStore
            // Writes and notifies only on a real change, so repeated configuration callbacks with
            // the same night mode emit nothing to changeListeners.
            if ( newMode != pref.uiMode ) {
                pref.putValue( "ui_mode", newMode.value )
                pref.changeListeners.onNext( newMode )
            }
        }
    }

    override fun attachBaseContext( base: Context? ) {
        super.attachBaseContext( base )
        // When the VM can load multiple dex files itself, no manual install is needed.
        if ( MultiDexInstaller.vmCapable ) return

        var appinfo: ApplicationInfo? = null
        try {
            try {
                // A RuntimeException here is swallowed, leaving appinfo null, so installation is
                // skipped instead of failing startup.
                appinfo = applicationInfo
            } catch ( e: RuntimeException ) { }
            if ( appinfo != null ) {
                val sourceDir = File( appinfo.sourceDir )
                val dataDir = File( appinfo.dataDir )
                MultiDexInstaller.install( this, sourceDir, dataDir )
            }
        } catch ( throwable: Exception ) {
            // Any failure during installation is rethrown as a RuntimeException carrying only the
            // original message, which stops the app from starting.
            throw RuntimeException( "MultiDex installation failed (${throwable.message})." )
        }
    }

    /**
     * Called once the application is created.
     */
    override fun onCreate() {
        super.onCreate()
        // Runs before the component is read and before messaging below.
        FirebaseApp.initializeApp( this )

        // Inside the class this name resolves to the instance property, so this first read builds
        // the lazy graph.
        val component = component
        analyticsClient = component.analyticsClientProvider.get() as AnalyticsClient
        firestoreService = component.firestoreServiceProvider.get() as ContentRepository
        notificationManager = component.notificationManagerProvider.get() as NotificationManager
        schedulersProvider = component.appStateProvider.get() as SchedulerHolder
        requestManager = component.glideProvider.get() as RequestManager
        crashlyticsService = component.createCrashlytics()
        preferenceStore = component.preferenceStoreProvider.get() as PreferenceStore
        // Published only after every field above is assigned, so readers of the companion get a
        // fully built graph.
        EmrapApplication.component = this.component

        // Subscribes the device to both topics on every launch.
        FirebaseMessaging.getInstance().subscribeToTopic( "DAILY_NOTIFICATION_TOPIC" )
        FirebaseMessaging.getInstance().subscribeToTopic( "DAILY_DOSE_TOPIC" )
        // Each call registers a channel under a fixed id, with its name and description taken from
        // string resources.
        MediaUiHelpers.createNotificationChannel( this, "daily_updates_channel", R.string.default_notification_channel_name, R.string.default_notification_channel_description )
        MediaUiHelpers.createNotificationChannel( this, "daily_dose_channel", R.string.daily_doze_notification_channel_name, R.string.daily_doze_notification_channel_description )
        val uiMode = resources.configuration
        // preferenceStore was assigned above, so the starting night mode can now be compared with
        // the saved one and stored.
        applyUiMode( uiMode )

        ( analyticsClient as AnalyticsTracker ).trackEvents(
            AppInstallDate( ZonedDateTime.now() ),
            StartVersionField( "start_version" ),
            DateLastUsedApp( ZonedDateTime.now() ),
            NotificationPermissionField( NotificationManagerCompat.from( this ).areNotificationsEnabled() ),
        )
    }

    /**
     * Provides feature module specific dependencies.
     */
    override val workManagerConfiguration: WorkConfiguration get() = createFeatureModule()

    /**
     * The workManagerConfiguration getter calls this on every read, so each read builds a new
     * factory chain. The chain needs all six service fields, so it must not be read before
     * onCreate has assigned them.
     */
    fun createFeatureModule(): WorkConfiguration {
        val holder = WorkConfiguration.Builder()
        val registry = DelegatingWorkerFactory()
        val event = ModuleHandler(
            firestoreService,
            crashlyticsService,
            schedulersProvider,
            requestManager,
            notificationManager,
            analyticsClient,
        )
        // DelegatingWorkerFactory asks each added factory in turn. With only ModuleHandler
        // registered, a null from it lets WorkManager fall back to its default reflective worker
        // creation.
        registry.addFactory( event )
        holder.setWorkerFactory( registry )
        return holder.build()
    }
}
