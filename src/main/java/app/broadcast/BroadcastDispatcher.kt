/*
 * Routes each received broadcast by the integer [type] fixed at construction: it casts [target] to
 * the class that type expects and forwards the work to it. Types 0, 2, 3 and 4 hand off to one
 * method or to an executor. Type 1 filters install broadcasts by package and sends one assembled
 * state to every registered listener. Type 6 turns two measurement actions into scheduled tasks,
 * type 5 maps power, battery or storage actions to a boolean state, and type 7 parses the intent
 * into a result. Any other type treats the intent as a media button press, and a target that does
 * not match its type fails at the cast.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.media3.session.legacy.a_2
import app.collections.NetworkMonitor
import app.core2.AnalyticsManager
import app.core2.Flags
import app.dispatch.Task2
import app.dispatch4.TaskRunnable
import app.ui4.Logger2
import app.ui5.UpdateListener
import install.ListenerRegistry
import workers.Worker
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.play.core.install.zza
import callbacks.Callback2
import tasks.CallbackTask
import events.EventDispatcher
import results.IntentParser
import results.ResultHandler
import work.constraints.BatteryChargingTracker
import work.constraints.BatteryMonitor
import work.constraints.BatteryNotLowTracker
import work.constraints.StorageNotLowTracker
import media.MediaSessionHolder2

/** Receiver whose reaction is chosen by [type]; [target] is the object it acts on. */
class BroadcastDispatcher(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : BroadcastReceiver() {

    /**
     * Fixes the type to 6, so onReceive always takes the analytics branch with the manager as
     * target.
     */
    constructor(manager: AnalyticsManager) : this(manager, BT_ANALYTICS_APP)

    override fun onReceive(context: Context, intent: Intent?) {
        when (type) {
            BT_TASK -> {
                // Type 0 forwards every broadcast without reading the intent at all.
                val task = target as Task2
                task.onBroadcast()
            }
            BT_INSTALL -> {
                val listenerRegistryBroadcastReceiver = target as ListenerRegistry
                // Broadcasts whose package.name extra differs from this app's package are logged
                // and dropped; a missing extra reads as null, which never equals the non-null
                // package name, so those are dropped too.
                if (
                    context.packageName != intent!!.getStringExtra("package.name")
                ) {
                    listenerRegistryBroadcastReceiver.logger.log(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name"))
                    return
                }
                val listenerRegistryBroadcastReceiver2 =
                    listenerRegistryBroadcastReceiver.logger
                listenerRegistryBroadcastReceiver2.log(
                    "List of extras in received intent:")
                // Logs every extra key and value for diagnosis; intent.extras must be non-null
                // here or the !! throws.
                for (str in intent.extras!!.keySet()) {
                    listenerRegistryBroadcastReceiver2.log(
                        "Key: %s; value: %s",
                        str, intent.extras!!.get(str))
                }
                listenerRegistryBroadcastReceiver2.log(
                    "List of extras in received intent needed by fromUpdateIntent:")
                // Missing install.status or error.code extras are logged as 0, the same default
                // used when the state is built below.
                listenerRegistryBroadcastReceiver2.log(
                    "Key: %s; value: %s",
                    "install.status",
                    intent.getIntExtra("install.status", 0))
                listenerRegistryBroadcastReceiver2.log(
                    "Key: %s; value: %s",
                    "error.code",
                    intent.getIntExtra("error.code", 0)
                )
                // Builds the state from five extras with 0 or 0L defaults; for example, an intent
                // carrying only install.status 2 and package.name gives status 2, zero bytes
                // downloaded, zero total and error code 0.
                val installState = zza(
                    intent.getIntExtra("install.status", 0),
                    intent.getLongExtra("bytes.downloaded", 0L),
                    intent.getLongExtra("total.bytes.to.download", 0L),
                    intent.getIntExtra("error.code", 0),
                    intent.getStringExtra("package.name"))
                listenerRegistryBroadcastReceiver.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState)
                // Loops over a HashSet copy taken while holding the registry's lock, so changes to
                // the registry's listener collection made during an onUpdate call do not affect
                // this loop; every element is cast to UpdateListener.
                synchronized(listenerRegistryBroadcastReceiver) {
                    for (listener in HashSet(listenerRegistryBroadcastReceiver.listeners)) {
                        (listener as UpdateListener).onUpdate(installState)
                    }
                }
            }
            BT_ANALYTICS_APP -> {
                val manager = target as AnalyticsManager
                // A null intent or a null action is logged as a warning and ignored;
                // checkInitialized runs on the logger or scheduler before each use.
                if (intent == null) {
                    val logger = manager.logger
                    AnalyticsManager.checkInitialized(logger)
                    logger.warning.log("App receiver called with null intent")
                    return
                }
                val action = intent.action
                if (action == null) {
                    val logger = manager.logger
                    AnalyticsManager.checkInitialized(logger)
                    logger.warning.log("App receiver called with null action")
                    return
                }
                when (action) {
                    "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                        // Batches-available posts a CallbackTask built from this receiver and 12
                        // to the manager's scheduler, so the follow-up work runs there rather than
                        // inside onReceive.
                        val logger = manager.logger
                        AnalyticsManager.checkInitialized(logger)
                        logger.verbose.log("[sgtm] App Receiver notified batches are available")
                        val scheduler = manager.scheduler
                        AnalyticsManager.checkInitialized(scheduler)
                        scheduler.post(CallbackTask(this, 12))
                    }
                    "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                        zzqp.zza()
                        // Triggers-available is acted on only when TRIGGER_NOTIFICATIONS is
                        // enabled in the manager's config; otherwise it returns without logging
                        // anything.
                        if (!manager.config.isEnabled(null, Flags.TRIGGER_NOTIFICATIONS)) {
                            return
                        }
                        val logger = manager.logger
                        AnalyticsManager.checkInitialized(logger)
                        logger.verbose.log("App receiver notified triggers are available")
                        val scheduler = manager.scheduler
                        AnalyticsManager.checkInitialized(scheduler)
                        // Unlike the batches case, this task is built from the manager rather than
                        // from this receiver.
                        scheduler.post(CallbackTask(manager, 13))
                    }
                    else -> {
                        // Any other action only produces a warning; nothing is scheduled.
                        val logger = manager.logger
                        AnalyticsManager.checkInitialized(logger)
                        logger.warning.log("App receiver called with unknown action")
                    }
                }
            }
            BT_RESULT -> {
                // Skips the initial replay of a sticky broadcast delivered at registration, so the
                // handler sees only broadcasts sent after it registered.
                if (!isInitialStickyBroadcast()) {
                    val handler = target as ResultHandler
                    // IntentParser combines the context, the intent, and the handler's config and
                    // source into the value handed to onResult.
                    handler.onResult(IntentParser.parse(context, intent, handler.config, handler.source))
                }
            }
            BT_NETWORK -> {
                val monitor = target as NetworkMonitor
                // Type 4 does no work on the receiving thread; it queues a TaskRunnable built from
                // 5, this receiver and the context on the monitor's executor.
                monitor.executor.execute(TaskRunnable(5, this, context))
            }
            BT_BATTERY_POWER_INIT -> {
                // Same sticky-replay rule as type 7: refresh runs only for broadcasts sent after
                // registration.
                if (!isInitialStickyBroadcast()) {
                    val tracker = target as Callback2
                    tracker.refresh()
                }
            }
            BT_WM -> {
                val worker = target as Worker
                worker.handleBroadcast()
            }
            BT_BATTERY -> {
                val batteryMonitor = target as BatteryMonitor
                // trackerType selects which action pair sets the state: 0 means power and
                // charging, 1 means battery low or okay, and any other value means storage low or
                // ok. An action outside the selected pair leaves the state unchanged; for example,
                // with trackerType 1, ACTION_POWER_CONNECTED matches no case and is ignored.
                when (batteryMonitor.trackerType) {
                    0 -> {
                        val action = intent!!.action
                        if (action == null) {
                            return
                        }
                        val logger = Logger2.get()
                        val tag = BatteryChargingTracker.TAG
                        when (action) {
                            // Connect and disconnect map to true and false exactly as the charging
                            // and discharging actions below do.
                            Intent.ACTION_POWER_CONNECTED -> {
                                batteryMonitor.setState(true)
                            }
                            Intent.ACTION_POWER_DISCONNECTED -> {
                                batteryMonitor.setState(false)
                            }
                            "android.os.action.CHARGING" -> {
                                batteryMonitor.setState(true)
                            }
                            "android.os.action.DISCHARGING" -> {
                                batteryMonitor.setState(false)
                            }
                        }
                    }
                    1 -> {
                        if (intent!!.action == null) {
                            return
                        }
                        val logger2 = Logger2.get()
                        val tag2 = BatteryNotLowTracker.TAG
                        val action2 = intent.action
                        if (action2 != null) {
                            when (action2) {
                                // Low battery sets the state to false and BATTERY_OKAY sets it to
                                // true.
                                Intent.ACTION_BATTERY_LOW -> {
                                    batteryMonitor.setState(false)
                                }
                                "android.intent.action.BATTERY_OKAY" -> {
                                    batteryMonitor.setState(true)
                                }
                            }
                        }
                    }
                    else -> {
                        if (intent!!.action == null) {
                            return
                        }
                        val logger3 = Logger2.get()
                        val tag4 = StorageNotLowTracker.TAG
                        val action3 = intent.action
                        if (action3 != null) {
                            when (action3) {
                                "android.intent.action.DEVICE_STORAGE_LOW" -> {
                                    // Storage low sets the state to false and storage ok sets it
                                    // to true.
                                    batteryMonitor.setState(false)
                                }
                                "android.intent.action.DEVICE_STORAGE_OK" -> {
                                    batteryMonitor.setState(true)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Handles any type value not listed in the companion, such as 8 or above. Only
                // ACTION_MEDIA_BUTTON intents that carry a KeyEvent extra are acted on; any other
                // intent returns with no effect.
                if (intent!!.action == Intent.ACTION_MEDIA_BUTTON) {
                    val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return

                    val session2 = target as MediaSessionHolder2
                    // The event reaches the session through a chain of casts: the holder's state
                    // dispatcher to EventDispatcher, then its session to a_2. Either cast throws
                    // if the holder is wired to other types.
                    val legacySession = (session2.state.dispatcher as EventDispatcher).session as a_2
                    legacySession.a.dispatchMediaButtonEvent(keyEvent)
                }
            }
        }
    }

    companion object {
        /**
         * Values of [type] matched by the when in onReceive; any value outside this set takes its
         * final branch.
         */
        private const val BT_ANALYTICS_APP = 6
        private const val BT_BATTERY = 5
        private const val BT_BATTERY_POWER_INIT = 2
        private const val BT_INSTALL = 1
        private const val BT_NETWORK = 4
        private const val BT_RESULT = 7
        private const val BT_TASK = 0
        private const val BT_WM = 3
    }
}
