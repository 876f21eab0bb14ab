package com.lansano.rap.em.app.core

import analytics.AnalyticsClient
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import appcore.AppInitializer
import com.bumptech.glide.RequestManager
import com.google.firebase.messaging.FirebaseMessaging
import com.lansano.rap.em.app.R
import compat.NotificationHelper
import app.di2.AppComponent
import app.util3.ObjectHolder
import app.core.ActionRunner
import modules.FeatureModule
import modules.FeatureModuleProvider
import modules.HandlerRegistry
import app.ui4.MediaUiHelpers
import multidex.MultiDexInstaller
import app.settings.PreferenceStore
import app.profile.model.AppInstallDate
import app.profile.model.DateLastUsedApp
import profile.NotificationPermissionField
import profile.StartVersionField
import push.TopicSubscriber
import app.util5.SchedulerHolder
import app.content2.ContentRepository
import app.content2.ErrorLogger
import tracking.AnalyticsTracker
import uimode.UiMode
import workers.ModuleHandler
import java.io.File
import java.time.ZonedDateTime

/**
 * Kotlin's default lazy is synchronized, so concurrent first reads build a single component.
 */
class EmrapApplication : Application(), FeatureModuleProvider {

    lateinit var preferenceStore: PreferenceStore
    lateinit var analyticsClient: AnalyticsClient
    lateinit var firestoreService: ContentRepository
    lateinit var schedulersProvider: SchedulerHolder
    lateinit var notificationManager: NotificationManager
    lateinit var requestManager: RequestManager
    lateinit var crashlyticsService: ErrorLogger
    val componentLazy = lazy( ActionRunner( this, 27 ) )
    val component: AppComponent get() = componentLazy.value as AppComponent
    var initialized = false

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
        // Only the night bits are tested; a configuration with neither set maps to UNDEFINED and
        // keeps the saved mode.
        val newMode = when {
            ( uiMode and Configuration.UI_MODE_NIGHT_NO ) != 0 -> UiMode.LIGHT
            ( uiMode and Configuration.UI_MODE_NIGHT_YES ) != 0 -> UiMode.DARK
            else -> UiMode.UNDEFINED
        }

        if ( newMode != UiMode.UNDEFINED ) {
            val pref = preferenceStore
            // Writing and notifying only on a real change keeps listeners from seeing the same
            // mode on every configuration change.
            if ( newMode != pref.uiMode ) {
                pref.putValue( "ui_mode", newMode.value )
                pref.changeListeners.onNext( newMode )
            }
        }
    }

    override fun attachBaseContext( base: Context? ) {
        super.attachBaseContext( base )
        // When the runtime loads secondary dex files itself, nothing needs installing.
        if ( MultiDexInstaller.vmCapable ) return

        var appinfo: ApplicationInfo? = null
        try {
            try {
                // applicationInfo can throw this early in startup; a failure leaves appinfo null
                // and the install is skipped.
                appinfo = applicationInfo
            } catch ( e: RuntimeException ) { }
            if ( appinfo != null ) {
                val sourceDir = File( appinfo.sourceDir )
                val dataDir = File( appinfo.dataDir )
                MultiDexInstaller.install( this, sourceDir, dataDir )
            }
        } catch ( throwable: Exception ) {
            // Any install failure is rethrown, so the process does not start with a partial
            // install.
            throw RuntimeException( "MultiDex installation failed (${throwable.message})." )
        }
    }

    /**
     * Called once the application is created.
     */
    override fun onCreate() {
        super.onCreate()
        // Runs before the component is read and before AppInitializer.getDefault() is passed to
        // messaging below.
        AppInitializer.initialize( this )

        // Reads the instance lazy; these lateinit fields must be set before applyUiMode or
        // createFeatureModule read them.
        val component = component
        analyticsClient = component.downloadProvider.get()
        firestoreService = component.firestoreService.get()
        notificationManager = component.networkProvider.get()
        schedulersProvider = component.schedulersProvider.get()
        requestManager = component.workerProvider.get()
        crashlyticsService = component.createCrashlytics()
        preferenceStore = component.sessionProvider.get()
        EmrapApplication.component = this.component

        // Each subscription runs only after the messaging task succeeds; a failed task subscribes
        // to nothing.
        FirebaseMessaging.getInstance(AppInitializer.getDefault()).topicsSubscriberTask.onSuccessTask( TopicSubscriber("DAILY_NOTIFICATION_TOPIC", 0 ))
        FirebaseMessaging.getInstance(AppInitializer.getDefault()).topicsSubscriberTask.onSuccessTask( TopicSubscriber("DAILY_DOSE_TOPIC", 0 ))
        MediaUiHelpers.createNotificationChannel( this, "daily_updates_channel", R.string.default_notification_channel_name, R.string.default_notification_channel_description )
        MediaUiHelpers.createNotificationChannel( this, "daily_dose_channel", R.string.daily_doze_notification_channel_name, R.string.daily_doze_notification_channel_description )
        val uiMode = resources.configuration
        // Applied at startup too, because onConfigurationChanged only reports later changes.
        applyUiMode( uiMode )

        ( analyticsClient as AnalyticsTracker ).trackEvents(
            AppInstallDate( ZonedDateTime.now() ),
            StartVersionField( "start_version" ),
            DateLastUsedApp( ZonedDateTime.now() ),
            NotificationPermissionField( NotificationHelper( this ).notificationManager.areNotificationsEnabled() ),
        )
    }

    /**
     * Provides feature module specific dependencies.
     */
    override fun createFeatureModule(): FeatureModule {
        // Reads the lateinit fields, so it throws if called before onCreate.
        val holder = ObjectHolder( 1, false )
        val registry = HandlerRegistry()
        val event = ModuleHandler(
            firestoreService,
            crashlyticsService,
            schedulersProvider,
            requestManager,
            notificationManager,
            analyticsClient,
        )
        registry.handlers.add( event )
        holder.target = registry
        return FeatureModule( holder )
    }
}
