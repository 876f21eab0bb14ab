/*
 * Serves as one callback object for media session control, caption parsing, snapshot observers,
 * SQLite event cleanup, Play Services task bridging and navigation. Each interface method casts
 * target to the type its call site supplies, so a mismatched target throws ClassCastException.
 * Methods with several call sites branch on kind, and the default branch takes every kind not
 * listed. Instances can chain: perform passes the player to a Receiver target, which may itself be
 * a DispatchTask whose accept sets a Surface.
 */
package app.account

import android.app.PendingIntent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import android.view.Surface
import bridges.EventSource
import bridges.MetricsRowReader
import builders.MapBuilder
import callbacks.ResultHandler
import captioning.SeiReaderState
import captions.CaptionReader
import collect.FixedList
import collect.LayoutList
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.lansano.rap.em.app.account.ContentSettingsFragment
import completables.CompletionSink
import delivery.TransportTarget
import emitters.SubscriptionEmitter
import extractor.SeiConsumer
import futures.DoneFuture
import futures.PendingFuture
import holders.ValueHolder
import mediabase.Checks
import mediabase.Logs
import mediabase.ParsableBytes
import mediabase.Receiver
import navigation.NavLookup
import playback.CommandSet
import profiles.ProfileRequest
import profiles.ProfileResult
import relays.EmitterRelay
import scheduling.UploadScheduler
import session.ActionButton
import session.CommandArgs
import session.ConnectionState
import session.ControllerAction
import session.ControllerCommand
import session.ControllerHandle
import session.ControllerImpl
import session.ControllerListener
import session.PlayerHolder
import session.PositionChecks
import session.PositionSnapshot
import session.SessionController
import session.SessionKey
import session.SessionOutcome
import session.SessionStub
import session.SessionStubs
import session.SessionTask
import shared.QueryStep
import singles.SingleSink
import snapshots.SnapshotState
import sources.EmitterSource
import storage.EventQueue
import storage.EventStore
import storage.MetricsStore
import streams.RunAction
import telemetry.ClientMetrics
import telemetry.DropReason
import transport.GuardedWork
import wiring.StoreHolder
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

// One callback type for many call sites; [kind] selects what each method does with [target].
class DispatchTask(@JvmField val target: Any?, @JvmField val kind: Int) : RunAction, SeiConsumer, GuardedWork<Any?>,
    EmitterSource, OnCompleteListener<Any?>, OnSuccessListener<Any?>, ControllerCommand, Receiver<Any?>, SessionTask,
    ControllerAction, SuccessContinuation<Any?, Any?> {

    // Always builds the session-activity update
    constructor(unused: Int, pendingIntent: PendingIntent) : this(pendingIntent, 18)

    /**
     * Hands the player to the target receiver; controller is not used.
     */
    override fun perform(player: PlayerHolder, controller: ControllerHandle) {
        (target as Receiver<Any?>).accept(player)
    }

    /**
     * A null target is passed on as a null surface rather than rejected.
     */
    override fun accept(value: Any?) {
        val surface = target as Surface?
        (value as PlayerHolder).setSurface(surface)
    }

    override fun consume(timeUs: Long, buffer: ParsableBytes) {
        // Kind 5 reads SEI messages and every other kind reads user data; both write into the
        // caption outputs held by the SeiReaderState target.
        when (kind) {
            5 -> CaptionReader.readSei(timeUs, buffer, (target as SeiReaderState).outputs)
            else -> CaptionReader.readUserData(timeUs, buffer, (target as SeiReaderState).outputs)
        }
    }

    fun removeApplyObserver() {
        val observer = target as Function2<Any?, Any?, Any?>
        // The shared field is read, reduced and reassigned while holding SnapshotState.lock, so
        // this step is not interleaved with another holder of that lock.
        synchronized(SnapshotState.lock) {
            SnapshotState.applyObservers = SnapshotState.applyObservers - observer
        }
    }

    override fun runOn(stub: SessionStub, controller: ControllerHandle, sequence: Int): Any? {
        // Kind 22 forwards the command arguments to the stub and returns its result. Other kinds
        // run the target action on the stub's player only while the stub is not released, then
        // send outcome 0 for the given sequence. A released stub gets neither, yet a completed
        // future is still returned.
        return when (kind) {
            22 -> stub.dispatchCommand(controller, target as CommandArgs)
            else -> {
                val action = target as ControllerAction
                val completed = DoneFuture.completed
                if (!stub.isReleased()) {
                    action.perform(stub.player, controller)
                    SessionStubs.sendOutcome(stub, controller, sequence, SessionOutcome(0))
                }
                DoneFuture.completed
            }
        }
    }

    override fun applyTo(impl: ControllerImpl) {
        when (kind) {
            17 -> {
                val position = target as PositionSnapshot
                // A new position is accepted only when connected, with no commands pending, newer
                // and for the same item: with current eventTimeMs 1000, an incoming 1200 replaces
                // it and an incoming 900 is ignored.
                if (impl.isConnected() && impl.pendingCommands.isEmpty()) {
                    val current: PositionSnapshot = impl.playerInfo.positionSnapshot
                    if (current.eventTimeMs < position.eventTimeMs && PositionChecks.isSameItem(position, current)) {
                        impl.playerInfo = impl.playerInfo.withPosition(position)
                    }
                }
            }
            18 -> {
                // Objects.equals treats two nulls as equal, so clearing an already-null activity
                // does nothing.
                val activity = target as PendingIntent?
                if (impl.isConnected() && !Objects.equals(impl.sessionActivity, activity)) {
                    impl.sessionActivity = activity
                    val sessionController: SessionController = impl.controller
                    // After the update, this must run on the application handler's looper.
                    Checks.checkState(Looper.myLooper() == sessionController.applicationHandler.looper)
                }
            }
            19 -> {
                val sessionController: SessionController = impl.controller
                val extras = target as Bundle
                if (impl.isConnected()) {
                    val previousLayout: LayoutList = impl.customLayout
                    val previousPreferences: LayoutList = impl.buttonPreferences
                    impl.sessionExtras = extras
                    // The layout is rebuilt first because buildPreferences takes the new
                    // customLayout as input.
                    impl.customLayout = ControllerImpl.buildLayout(
                        impl.sessionLayout, impl.sessionButtons, impl.sessionCommands, impl.intersectedCommands, extras
                    )
                    impl.buttonPreferences = ControllerImpl.buildPreferences(
                        impl.customLayout, impl.sessionButtons, impl.sessionExtras, impl.sessionCommands,
                        impl.intersectedCommands
                    )
                    val layoutUnchanged = impl.customLayout.equals(previousLayout)
                    impl.buttonPreferences.equals(previousPreferences)
                    Checks.checkState(Looper.myLooper() == sessionController.applicationHandler.looper)
                    val listener: ControllerListener = sessionController.listener
                    // The listener hears of a change only when the rebuilt layout differs from the
                    // previous one.
                    if (!layoutUnchanged) {
                        listener.onLayoutChanged()
                    }
                }
            }
            else -> {
                val state = target as ConnectionState
                val token: SessionKey = impl.token
                val sessionController: SessionController = impl.controller
                // A connection result is accepted once: if a binder is already stored, the
                // controller is released instead of being updated.
                if (impl.binder != null) {
                    Logs.warn("Cannot be notified about the connection result many times. Probably a bug or malicious app.")
                    sessionController.release()
                } else {
                    val binder = state.sessionBinder
                    val commandButtons: FixedList = state.commandButtons
                    val extras: Bundle = state.sessionExtras
                    impl.binder = binder
                    impl.sessionActivity = state.sessionActivity
                    impl.sessionCommands = state.sessionCommands
                    impl.playerCommandsFromSession = state.sessionPlayerCommands
                    impl.playerCommandsFromPlayer = state.playerCommands
                    // The two command sets are combined once here and reused for both the layout
                    // and the preferences.
                    val commands: CommandSet = ControllerImpl.intersect(
                        impl.playerCommandsFromSession, impl.playerCommandsFromPlayer
                    )
                    impl.intersectedCommands = commands
                    val buttons: FixedList = state.sessionButtons
                    impl.sessionButtons = buttons
                    impl.sessionLayout = state.sessionLayout
                    impl.customLayout = ControllerImpl.buildLayout(
                        impl.sessionLayout, buttons, impl.sessionCommands, commands, extras
                    )
                    impl.buttonPreferences = ControllerImpl.buildPreferences(
                        impl.customLayout, impl.sessionButtons, extras, impl.sessionCommands, impl.intersectedCommands
                    )
                    val builder = MapBuilder(4, 11)
                    for (i in 0 until commandButtons.size) {
                        val button = commandButtons[i] as ActionButton
                        val action = button.action
                        if (action != null && action.code == 0) {
                            builder.put(action.customAction, button)
                        }
                    }
                    builder.build()
                    impl.playerInfo = state.playerInfo
                    var platformToken: MediaSession.Token? = state.platformToken
                    // When the state carries no platform token, the one from the session token is
                    // used; the platform MediaController is created only if either source yields a
                    // token.
                    if (platformToken == null) {
                        platformToken = token.impl.platformToken()
                    }
                    if (platformToken != null) {
                        impl.platformController = MediaController(impl.context, platformToken)
                    }
                    // The link to binder death is made before connectedToken and onConnected. If
                    // the binder is already dead, RemoteException releases the controller and
                    // returns, so onConnected is not called.
                    try {
                        state.sessionBinder.asBinder().linkToDeath(impl.deathRecipient, 0)
                    } catch (e: RemoteException) {
                        sessionController.release()
                        return
                    }
                    // The connected key takes the uid and package name from the original token,
                    // and the versions, binder, extras and platform token from the state.
                    impl.connectedToken = SessionKey(
                        token.impl.uid(), state.libraryVersion, state.interfaceVersion, token.impl.packageName(),
                        state.sessionBinder, state.tokenExtras, platformToken
                    )
                    impl.sessionExtras = extras
                    sessionController.onConnected()
                }
            }
        }
    }

    override fun execute(): Any? {
        return when (kind) {
            // Kind 7 reads every dropped-event row through MetricsRowReader inside a transaction
            // and returns the ClientMetrics it builds. endTransaction in finally rolls back if
            // reading throws.
            7 -> {
                val store = (target as MetricsStore) as EventStore
                val initMarker = ClientMetrics.initMarker
                val builder = ValueHolder(18, false)
                builder.window = null
                builder.entries = ArrayList<Any?>()
                builder.target = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    val metrics = EventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), MetricsRowReader(store, map, builder, 15)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            8 -> {
                val store = (target as EventQueue) as EventStore
                // Events older than the clean-up age are counted, recorded as dropped, then
                // deleted: with time 100000 and age 30000 the cutoff is 70000, so rows with
                // timestamp_ms below 70000 are removed.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // The cursor is closed before the delete runs. Both use the same args in one
                    // transaction, so the recorded counts match the rows removed.
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The value returned is the number of deleted rows.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            9 -> {
                val store = ((target as StoreHolder).store as MetricsStore) as EventStore
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so either both apply or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                val holder = target as ValueHolder
                // The remaining kinds collect pending events from the holder's entries and
                // schedule each transport target with arguments 1 and false.
                val pending = ((holder.entries as EventQueue) as EventStore).collectEvents(QueryStep(10))
                for (transportTarget in pending as Iterable<TransportTarget>) {
                    (holder.target as UploadScheduler).schedule(transportTarget, 1, false)
                }
                null
            }
        }
    }

    override fun subscribe(emitter: SubscriptionEmitter) {
        // Connects the emitter to the target event source, passing true to the relay.
        EmitterRelay.attach(target as EventSource, emitter, true)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 12 completes a single. A successful task must have a non-null result and a
            // failed one a non-null exception, since both are read with !!. Disposed sinks receive
            // nothing.
            12 -> {
                val sink = target as SingleSink
                if (task.isSuccessful && !sink.isDisposed()) {
                    val result = task.result
                    sink.onSuccess(result!!)
                } else if (!sink.isDisposed()) {
                    val exception = task.exception
                    sink.fail(exception!!)
                }
            }
            else -> {
                val sink = target as CompletionSink
                if (task.isSuccessful && !sink.isDisposed()) {
                    sink.onComplete()
                } else if (!sink.isDisposed()) {
                    // For completables, a failed task without an exception is still reported as
                    // completion.
                    val exception = task.exception
                    if (exception != null) sink.fail(exception) else sink.onComplete()
                }
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // Every kind forwards the result to the ResultHandler target in the same way.
        when (kind) {
            14 -> (target as ResultHandler).invoke(result)
            15 -> (target as ResultHandler).invoke(result)
            else -> (target as ResultHandler).invoke(result)
        }
    }

    override fun run() {
        when (kind) {
            // Kind 0 pops the back stack of the fragment's navigation controller; every other kind
            // completes the target future with outcome 0.
            0 -> NavLookup.findController(target as ContentSettingsFragment).popBack()
            else -> (target as PendingFuture).complete(SessionOutcome(0))
        }
    }

    override fun then(input: Any?): Task<Any?> {
        // The input only has its type checked; the returned task is already complete with the
        // target result, which may be null.
        val result = target as ProfileResult?
        input as ProfileRequest?
        return Tasks.forResult<Any?>(result)
    }
}
