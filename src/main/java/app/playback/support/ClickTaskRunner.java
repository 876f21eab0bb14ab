/*
 * Runnable that performs one of many deferred jobs, picked by the type code given at construction,
 * on a target stored as Object and cast when run. The jobs include refreshing player views and
 * widgets, counting down or clearing holders after a posted action, storage work that runs in a
 * named database transaction, and a one-time overlay migration. Others open a stream, expire a
 * watchdog, flush marked pending values to the metadata store, hand stored locales to the
 * platform, or recreate an activity. The backfill and garbage-collection jobs reschedule
 * themselves with a new runner of the same type, so each keeps repeating while its scheduler keeps
 * running tasks.
 */
package app.playback.support;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.lansano.rap.em.app.widget.PlayerControlView;

import app.actions.PostedAction;
import app.activity.CallbackHost;
import app.activity.RunnableSlot;
import analytics2.BufferPool;
import app.analytics.MetadataStore;
import app.auth.UserKey;
import app.backfill.BackfillTask;
import app.batch.PendingBatch;
import app.broadcast.BroadcastSlot;
import app.broadcast.DeferredAction;
import app.broadcast.PendingDispatch;
import app.tasks.TaskDispatcher;
import app.checks.Checks;
import app.collect.ReferenceSet;
import app.collect.ReferenceSetIterator;
import app.compat.DelegateImpl;
import app.compat.LocaleApi;
import app.compat.LocaleDelegate;
import app.compat.LocaleListApi;
import app.coroutines.CancellableJob;
import app.dispatch9.ChangeEvent;
import app.dispatch9.LaunchRequest;
import app.dispatch.OverlayStore;
import app.download2.NetworkMonitor;
import app.handlers.PostedUpdate;
import app.holder.CountdownHolder;
import app.jobs.ChannelConfig;
import app.jobs.JobRunner;
import app.jobs.JobWrapper;
import app.jobs.PendingJob;
import app.jobs.QueuedItem;
import app.lambdas.BoundTask;
import app.locale.LocaleListWrapper;
import app.locale.PlatformLocales;
import app.logging.LogUtil;
import app.mapping.TaskMapper;
import app.media.SessionHolder;
import app.migration.TypedDispatcherHolder;
import app.net.ConnectionWatchdog;
import app.util3.KeyValueNode;
import app.push.CoroutineHost;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateHelper;
import app.recreate.StoredLocales;
import app.state.StateFlags;
import app.store.ArrayCallback;
import app.store.BackfillWorker;
import app.store.CollectionResult;
import app.store.CollectionWorker;
import app.store.LocalDatabase;
import app.store.Timing;
import app.stream.ChannelProvider;
import app.stream.ManagedStream;
import app.stream.StreamState;
import app.stream.StreamTask;
import app.sync.CallContext;
import app.messaging.SessionRef;
import app.messaging.TaskHolder;
import app.tasks.Scheduler;
import app.tasks.TaskKind;
import app.ui.StreamChannelHolder;
import app.sort.RingBuffer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/** Runs one of several deferred actions on its target, selected by type. */
public final class ClickTaskRunner implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The target's class must match what run expects for the given type, or run fails with
     * ClassCastException.
     */
    public ClickTaskRunner(Object runnable, int type) {
        this.type = type;
        this.target = runnable;
    }

    /** Writes the marked entries map to the metadata store and clears its mark. */
    private void writePendingEntries() {
        TaskHolder holder = (TaskHolder) this.target;
        AtomicReference pendingTask = (AtomicReference) holder.secondary;
        Map map = null;
        // The pending-task reference is cleared before the data is read, so a change made while
        // this write is running can schedule another write instead of being lost.
        pendingTask.set(null);
        synchronized (holder) {
            // Copies the pool only while the mark is set. The copy is taken under the pool's own
            // lock and wrapped unmodifiable, so the store receives a snapshot that later pool
            // edits cannot change.
            if (((AtomicMarkableReference) holder.payload).isMarked()) {
                BufferPool pool = (BufferPool) ((AtomicMarkableReference) holder.payload).getReference();
                synchronized (pool) {
                    map = Collections.unmodifiableMap(new HashMap<>(pool.entries));
                }
                AtomicMarkableReference markedPool = (AtomicMarkableReference) holder.payload;
                // The mark is cleared but the pool reference is kept, so the next change only
                // needs to set the mark again.
                markedPool.set((BufferPool) markedPool.getReference(), false);
            }
        }
        // The store write runs outside both locks and only when a snapshot was taken. With the
        // mark clear, nothing is written.
        if (map != null) {
            RingBuffer userData = (RingBuffer) holder.source;
            ((MetadataStore) userData.store).writeEntries((String) userData.key, map, holder.flag);
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((DefaultTimeBar) this.target).d(false);
                break;
            case 1:
                ((EpisodeItemsContent) this.target).updateProgress();
                break;
            case 2:
                ((PlayerView) this.target).invalidate();
                break;
            case 3: {
                CountdownHolder holder = (CountdownHolder) this.target;
                // A closed holder is left unchanged. Otherwise the count drops by one: reaching
                // exactly 0 releases the holder, while going below 0 (a run when the count was
                // already 0) records an IllegalStateException as the holder's error instead of
                // throwing it.
                synchronized (holder.lock) {
                    if (!holder.closed) {
                        --holder.remaining;
                        if (holder.remaining <= 0L) {
                            if (holder.remaining < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                synchronized (holder.lock) {
                                    holder.error = error;
                                }
                            } else {
                                holder.release();
                            }
                        }
                    }
                }
                break;
            }
            case 4:
                ((BroadcastSlot) this.target).index = -1;
                break;
            case 5:
                ((PendingDispatch) this.target).dispatch();
                break;
            case 6:
                ((NetworkMonitor) this.target).updateDownloadNotification();
                break;
            case 7:
                MaterialButton.a((MaterialButton) this.target);
                break;
            case 8: {
                SessionRef session = (SessionRef) this.target;
                ChannelConfig config = (ChannelConfig) session.store;
                // Builds a call context from the config's channel provider and maps it to a Task.
                // Completion is handled on the scheduler's executor by a TaskDispatcher of type 1
                // that receives the same session and context.
                CallContext callContext = new CallContext((ChannelProvider) config.channelProvider);
                Task task = (Task) ((TaskMapper) session.mapper).applyTo(callContext);
                task.addOnCompleteListener(((Scheduler) session.scheduler).executor, new TaskDispatcher(1, session, callContext));
                break;
            }
            case 9:
                ((PlayerControlView) this.target).runDelayedUpdate();
                break;
            case 10: {
                RunnableSlot slot = (RunnableSlot) this.target;
                Runnable pending = slot.pending;
                // The pending runnable runs once and is cleared only after it returns, so if it
                // throws, the slot still holds it.
                if (pending != null) {
                    pending.run();
                    slot.pending = null;
                }
                break;
            }
            case 11:
                CallbackHost.dispatch((CallbackHost) this.target);
                break;
            case 12:
                ((CarouselLayoutManager) this.target).n0();
                break;
            case 13: {
                BackfillTask task = (BackfillTask) this.target;
                BackfillWorker worker = (BackfillWorker) task.worker;
                // Runs one backfill pass in a named database transaction and logs the count of
                // documents written. It then schedules a new type-13 runner for the same task
                // after BackfillWorker.intervalMs, which repeats the cycle.
                int documentsWritten = (Integer) worker.database.runTransaction("Backfill Indexes", new BoundTask(worker, 20));
                LogUtil.log(1, "IndexBackfiller", "Documents written: %s", new Object[] {documentsWritten});
                long delay = BackfillWorker.intervalMs;
                ((Scheduler) task.scheduler).schedule(TaskKind.INDEX_BACKFILL, delay, new ClickTaskRunner(task, 13));
                break;
            }
            case 14: {
                TaskHolder holder = (TaskHolder) this.target;
                CollectionWorker collector = (CollectionWorker) holder.secondary;
                Timing timing = (Timing) holder.source;
                // Runs one garbage-collection pass in a named transaction and sets the holder's
                // flag once a pass has finished. A new type-14 runner is then scheduled after
                // Timing.delayMs.
                CollectionResult result = (CollectionResult) collector.database.runTransaction("Collect garbage", new TaskDispatcher(6, collector, timing));
                holder.flag = true;
                long delay = Timing.delayMs;
                ((Scheduler) holder.payload).schedule(TaskKind.GARBAGE_COLLECTION, delay, new ClickTaskRunner(holder, 14));
                break;
            }
            case 15: {
                TypedDispatcherHolder migration = (TypedDispatcherHolder) this.target;
                // A one-element array lets the ArrayCallback change the flag from inside the row
                // visitor. The overlay rebuild runs only if the callback sets it to true.
                Boolean[] pending = {Boolean.FALSE};
                LocalDatabase database = (LocalDatabase) migration.database;
                database.query("SELECT migration_name FROM data_migrations").forEach(new ArrayCallback(pending, 1));
                if (pending[0]) {
                    HashSet<String> uids = new HashSet<>();
                    // Collects every distinct user id from the mutation queues. If reading fails,
                    // the cursor is closed, any close failure is attached as suppressed, and the
                    // read error is rethrown.
                    Cursor cursor = database.query("SELECT DISTINCT uid FROM mutation_queues").toCursor();

                    try {
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0));
                        }
                    } catch (Throwable error) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }

                        throw error;
                    }

                    cursor.close();
                    ChangeEvent changeEvent = database.changeEvent;

                    // For each user, gathers the keys of all batches in that user's queue, then
                    // applies the change event's collected result for those keys through a
                    // CoroutineHost built from the same queue, overlays and index.
                    for (String uid : uids) {
                        UserKey user = new UserKey(uid);
                        SessionRef queue = database.getQueue(user, database.getIndex(user));
                        Set keys = new HashSet<>();

                        for (PendingBatch batch : (ArrayList<PendingBatch>) queue.entries()) {
                            keys.addAll(batch.keys());
                        }

                        OverlayStore overlays = database.getOverlays(user);
                        CoroutineHost host = new CoroutineHost(changeEvent, queue, overlays, database.getIndex(user));
                        host.apply(changeEvent.collect(keys));
                    }

                    // The BUILD_OVERLAYS row is deleted only after every user has been processed,
                    // so a failure earlier in this block leaves the row in place.
                    database.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                }
                break;
            }
            case 16:
                PostedUpdate.run((PostedUpdate) this.target);
                break;
            case 17: {
                CancellableJob job = (CancellableJob) this.target;
                // A null target is skipped, since the cast of null succeeds and cancel would
                // otherwise fail.
                if (job != null) {
                    job.cancel(null);
                }
                break;
            }
            case 18: {
                QueuedItem item = (QueuedItem) this.target;
                LaunchRequest request = item.request;
                // The request launches only if it exists and its state is neither cancelled nor
                // completed. The item's pending field is cleared whether or not it launched.
                if (request != null) {
                    StateFlags flags = (StateFlags) request.state;
                    if (!flags.cancelled && !flags.completed) {
                        request.launch();
                    }
                }

                item.pending = null;
                break;
            }
            case 19:
                ((PendingJob) this.target).execute();
                break;
            case 20: {
                JobRunner runner = ((JobWrapper) this.target).runner;
                // The work is handed to the runner's executor as a DeferredAction of type 24
                // instead of running on the current thread.
                runner.executor.execute(new DeferredAction(runner, 24));
                break;
            }
            case 21: {
                // Hands the stored app locales to the platform once, then enables the metadata holder service.
                Context context = (Context) this.target;
                int sdk = Build.VERSION.SDK_INT;
                // Below API 33 nothing is migrated. At 33 and above the handoff happens only while
                // the holder service is not in enabled state 1.
                if (sdk >= 33) {
                    ComponentName holderService = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(holderService) != 1) {
                        LocaleListWrapper locales;
                        if (sdk >= 33) {
                            Object localeManager = null;
                            // Gets the platform locale service through the first live delegate
                            // that has a context. Cleared weak references and delegates without a
                            // context are skipped, and if none is found the current locales count
                            // as empty.
                            ReferenceSet delegates = LocaleDelegate.activeDelegates;
                            ReferenceSetIterator iterator = new ReferenceSetIterator(delegates);
                            while (iterator.hasNext()) {
                                LocaleDelegate delegate = (LocaleDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((DelegateImpl) delegate).context;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }

                            if (localeManager != null) {
                                LocaleList list = LocaleApi.getLocales(localeManager);
                                locales = new LocaleListWrapper(new PlatformLocales(list));
                            } else {
                                locales = LocaleListWrapper.EMPTY;
                            }
                        } else {
                            locales = LocaleDelegate.requestedLocales;
                            if (locales == null) {
                                locales = LocaleListWrapper.EMPTY;
                            }
                        }

                        // Stored tags are passed to the platform only when it reports no app
                        // locales, so an existing platform choice is not replaced.
                        if (locales.list.locales.isEmpty()) {
                            String storedTags = StoredLocales.read(context);
                            Object localeService = context.getSystemService("locale");
                            if (localeService != null) {
                                LocaleApi.setLocales(localeService, LocaleListApi.forLanguageTags(storedTags));
                            }
                        }

                        // Enables the service with state 1 and the don't-kill-app flag. Later runs
                        // then find it enabled and skip the handoff, making it one-time.
                        context.getPackageManager().setComponentEnabledSetting(holderService, 1, 1);
                    }
                }

                // The synced flag is set on every run, including ones where no handoff took place.
                LocaleDelegate.localesSynced = true;
                break;
            }
            case 22: {
                // Logs the opening with the stream's identity hash in hex, marks the stream open
                // and resets its backoff. A health-check timeout is scheduled only when none is
                // pending, so repeated opens do not stack timers.
                ManagedStream stream = (ManagedStream) ((StreamChannelHolder) this.target).stream;
                String simpleName = stream.getClass().getSimpleName();
                Object[] args = new Object[1];
                args[0] = System.identityHashCode(stream);
                LogUtil.log(1, simpleName, "(%x) Stream is open", args);
                stream.state = StreamState.Open;
                stream.backoff.reset();
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.queue.schedule(TaskKind.HEALTH_CHECK_TIMEOUT, ManagedStream.healthCheckTimeoutMs, new StreamTask(stream, 1));
                }
                break;
            }
            case 23: {
                ConnectionWatchdog watchdog = (ConnectionWatchdog) this.target;
                // The timer reference is cleared because this run is that timer firing. The check
                // requires the watchdog to still be in state 1; then the failure is logged and the
                // state moves to 3.
                watchdog.timer = null;
                Checks.check(watchdog.state == 1, "Timer should be canceled if we transitioned to a different state.");
                Locale locale = Locale.ENGLISH;
                watchdog.logFailure("Backend didn't respond within 10 seconds\n");
                watchdog.setState(3);
                break;
            }
            case 24: {
                RingBuffer userData = (RingBuffer) this.target;
                String value = null;
                boolean marked = false;
                // Under the reference's lock, takes the value only if it is marked, and clears the
                // mark while keeping the value. The write to the store happens outside the lock
                // and only after a marked value was taken, even if that value is null.
                synchronized ((AtomicMarkableReference) userData.pendingValue) {
                    if (((AtomicMarkableReference) userData.pendingValue).isMarked()) {
                        value = (String) ((AtomicMarkableReference) userData.pendingValue).getReference();
                        ((AtomicMarkableReference) userData.pendingValue).set(value, false);
                        marked = true;
                    }
                }
                if (marked) {
                    ((MetadataStore) userData.store).writeValue((String) userData.key, value);
                }
                break;
            }
            case 25:
                writePendingEntries();
                break;
            case 26: {
                // Always throws. An OutOfMemoryError target is rethrown as a new OutOfMemoryError
                // with a message about query size and the original as its cause; any other
                // throwable is wrapped in a RuntimeException.
                Throwable cause = (Throwable) this.target;
                if (!(cause instanceof OutOfMemoryError)) {
                    throw new RuntimeException("Internal error in Cloud Firestore (26.0.1).", cause);
                }

                OutOfMemoryError error = new OutOfMemoryError("Firestore (26.0.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                error.initCause(cause);
                throw error;
            }
            case 27: {
                KeyValueNode node = (KeyValueNode) this.target;
                ((Scheduler) node.queue).checkOnQueue();
                if ((ScheduledFuture) node.timer != null) {
                    node.cancelTimer();
                    ((Runnable) node.callback).run();
                }
                break;
            }
            case 28: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. API 28 and above always use the public
                // recreate().
                if (!activity.isFinishing()) {
                    Handler mainHandler = RecreateHelper.mainHandler;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                        break;
                    }

                    // Below API 28 the activity is relaunched through the activity thread where possible,
                    // falling back to a plain recreate() on any failure.
                    boolean recreated = false;
                    // The relaunch path is attempted only when the needed reflected members exist:
                    // on API 26 and 27 the relaunch method must be present, and on every version
                    // below 28 at least one of the two stop methods must be present.
                    if ((sdk != 26 && sdk != 27 || relaunchMethod != null) && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    // Lifecycle callbacks are registered and a type-13
                                    // PostedAction with the token is posted before the relaunch.
                                    // The finally block posts a type-14 action with the
                                    // application and callbacks whether or not the relaunch
                                    // throws.
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    mainHandler.post(new PostedAction(callbacks, token, false, 13));
                                    try {
                                        // API 26 and 27 invoke the reflected relaunch method on
                                        // the activity thread with the token. Other versions below
                                        // 28 call recreate() while the callbacks are registered.
                                        if (sdk == 26 || sdk == 27) {
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                        recreated = true;
                                    } finally {
                                        mainHandler.post(new PostedAction(application, callbacks, false, 14));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                            // Any failure in the reflection or the relaunch is swallowed and falls
                            // through to the plain recreate() below.
                            recreated = false;
                        }
                    }

                    // Also reached when the token or activity thread is null, or when the
                    // reflected members are missing, so the activity is recreated in each of those
                    // cases.
                    if (!recreated) {
                        activity.recreate();
                    }
                }
                break;
            }
            // Every type above 28 notifies the session holder's listener.
            default:
                ((SessionHolder) this.target).listener.notifyChanged();
        }

    }
}
