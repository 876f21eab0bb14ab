/*
 * Runnable that performs one of thirty deferred actions on a target and an argument, with kind
 * selecting the branch. Each branch casts target and argument to its own types. The actions
 * include clearing local store persistence into a task, wiring a one-time provider, switching the
 * signed-in user, updating query reference indexes, recording crash data, logging stream headers
 * and closes, and running wrapped runnables that release a semaphore or permit afterwards. The
 * CrashCore constructor fixes kind 16, which records an exception as a non-fatal error event.
 */
package app.playback.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Process;
import android.os.StrictMode;
import android.util.SparseArray;

import androidx.media3.ui.PlayerView;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;

import analytics2.EventMetadata;
import app.analytics2.KeySanitizer;
import app.analytics2.MetadataStore;
import app.auth.UserKey;
import app.blocking.BlockingTask;
import app.collections.ConditionGate;
import app.collections.ValueConsumer;
import app.coroutines.Continuation2;
import app.crash.CrashController;
import app.crash.CrashCore;
import app.crash.ExceptionHandler;
import app.crashwork.CrashWorkers;
import app.dispatch.LoopDispatcher;
import app.dispatch12.TaggedDispatcher;
import app.dispatch6.ReleasableRef;
import app.dispatch9.FrameScheduler;
import app.dispatch9.ReferenceIndex;
import app.dispatch9.WorkKey;
import app.download2.StateSource;
import app.download2.StateTracker;
import app.errors.StoreErrorCode;
import app.errors.StoreException;
import app.functional.SerialGate;
import app.functional.TimedTask;
import app.futures.FutureHolder;
import app.host.HostTask;
import app.host.ScreenCallback;
import app.host.ScreenHost;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import app.iter.IteratorAdapter;
import app.logging.StringResources;
import app.media.TrackGroups;
import app.messaging.SessionRef;
import app.messaging.SyncCoordinator;
import app.model.DocKey;
import app.model.Version;
import app.net.NetworkState;
import app.playerevents.PlayerListeners;
import app.registry.ComponentRegistrar2;
import app.remote.HeaderNames;
import app.remote.ManagedStream;
import app.remote.Reachability;
import app.remote.StreamState;
import app.result.CompletableResult;
import app.rpc.CallStatus;
import app.rpc.HeaderBlock;
import app.rpc.HeaderKey;
import app.rpc.HeaderKeyBase;
import app.rpc.StringMarshaller;
import app.sheet.StateMatcher;
import app.sort.RingBuffer;
import app.source.SourcePeriod;
import app.store.ListenerHub;
import app.store.LocalPersistence;
import app.store.SessionListener;
import app.store.StartupTask;
import app.store.TargetKeyRef;
import app.store.TargetRecord;
import app.store.ViewChanges;
import app.stream.StreamCallbackHolder;
import app.tasks.DeferredProvider;
import app.tasks.SetCollector;
import app.tasks2.RemoteSync;
import app.threads.ResultTask;
import app.threads.ThreadConfig;
import app.util.AudioManagers;
import app.work.WorkCallback;
import app.work.WorkProcessor;
import app.work.WorkToken;
import app.writes.WriteBatchRecord;
import app.writes.WriteRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicMarkableReference;

/** Runs one of several deferred actions, chosen by {@link #kind}, on a target and an argument. */
public final class DispatchRunnable
        implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Casts happen only inside run, so a target or argument of the wrong type for the kind
     * surfaces there as ClassCastException.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(CrashCore crashCore, Exception exception) {
        this.kind = 16;
        Map map = Collections.EMPTY_MAP;
        this.target = crashCore;
        this.argument = exception;
    }

    @Override
    public final void run() {
        ProviderHandler providerHandler;
        switch (this.kind) {
            case 0:
                // ImageAvailableHandler posts this kind with the view and the received bitmap.
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 1:
                FirebaseFirestore firestore = (FirebaseFirestore) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                firestore.getClass();
                // On success the task completes with a null result. A StoreException completes it
                // exceptionally; any other exception propagates out of run.
                try {
                    LocalPersistence.clear(firestore.b, firestore.c, firestore.d);
                    taskCompletionSource.setResult(null);
                    return;
                } catch (StoreException e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 2:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ValueProvider executorSource2 = (ValueProvider) this.argument;
                // The once-only check runs outside the lock. Inside the lock the pending handler
                // is taken and cleared and the delegate is set together. The handler is then
                // invoked outside the lock with the new provider.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                synchronized (deferredProvider) {
                    providerHandler = deferredProvider.pendingHandler;
                    deferredProvider.pendingHandler = null;
                    deferredProvider.delegate = executorSource2;
                }
                providerHandler.handle(executorSource2);
                return;
            case 3:
                SetCollector setCollector = (SetCollector) this.target;
                ValueProvider executorSource3 = (ValueProvider) this.argument;
                synchronized (setCollector) {
                    // A null values set means values are not collected yet, so the provider is
                    // queued unresolved. Otherwise it is resolved now with get and its value is
                    // added.
                    if (setCollector.values == null) {
                        setCollector.pending.add(executorSource3);
                    } else {
                        setCollector.values.add(executorSource3.get());
                    }
                }
                return;
            case 4:
                StateSource stateSource = (StateSource) this.target;
                StateTracker.update((StateTracker) this.argument, stateSource.state.value);
                return;
            case 5:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The priority and optional strict-mode policy are applied to the current thread
                // before the wrapped runnable, so that runnable executes under them.
                Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 6:
                Callable callable = (Callable) this.target;
                CompletableResult result = (ResultTask) ((FutureHolder) this.argument).future;
                try {
                    // Any exception from call, checked or unchecked, fails the result instead of
                    // escaping run.
                    result.complete(callable.call());
                    return;
                } catch (Exception e2) {
                    result.fail(e2);
                    return;
                }
            case 7:
                RingBuffer ringBuffer = (RingBuffer) this.target;
                UserKey user = (UserKey) this.argument;
                // The sync engine must be set before any user switch is handled.
                AudioManagers.checkState((SyncCoordinator) ringBuffer.syncEngine != null, "SyncEngine not yet initialized");
                StringResources.log(1, "FirestoreClient", "Credential changed. Current user: %s", user.uid);
                SyncCoordinator coordinator = (SyncCoordinator) ringBuffer.syncEngine;
                boolean changed = !coordinator.currentUser.equals(user);
                coordinator.currentUser = user;
                if (changed) {
                    // Every waitForPendingWrites task across all entries is failed with CANCELLED,
                    // and then the map is emptied.
                    HashMap hashMap = coordinator.pendingWriteTasks;
                    Iterator it = hashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        for (TaskCompletionSource taskCompletionSource2 : (List<TaskCompletionSource>) ((Map.Entry) it.next()).getValue()) {
                            taskCompletionSource2.setException(new StoreException("'waitForPendingWrites' task is cancelled due to User change.", StoreErrorCode.CANCELLED));
                        }
                    }
                    hashMap.clear();
                    SessionListener sessionListener = coordinator.localSession;
                    LocalPersistence persistence = sessionListener.persistence;
                    // Batches are read before and after handleUserChange, and keys from both lists
                    // are merged. Views are therefore recomputed for documents touched by either
                    // the old user's or the new user's pending writes.
                    List list = sessionListener.mutationQueue.allBatches();
                    sessionListener.handleUserChange(user);
                    // The index manager transaction runs before the mutation-queue transaction,
                    // and both run before the second batch read.
                    persistence.runTransaction(new StartupTask(sessionListener, 0), "Start IndexManager");
                    persistence.runTransaction(new StartupTask(sessionListener, 1), "Start MutationQueue");
                    List list2 = sessionListener.mutationQueue.allBatches();
                    ComponentRegistrar2 keys = DocKey.EMPTY_SET;
                    for (List list3 : Arrays.asList(list, list2)) {
                        Iterator it2 = list3.iterator();
                        while (it2.hasNext()) {
                            for (WriteRecord write : (List<WriteRecord>) ((WriteBatchRecord) it2.next()).writes) {
                                keys = keys.insert(write.key);
                            }
                        }
                    }
                    coordinator.emitChanges(sessionListener.localDocuments.computeViews(keys), null);
                }
                RemoteSync remoteSync = coordinator.remoteSync;
                // Active streams restart on every credential event, even when the user did not
                // change.
                if (remoteSync.active) {
                    StringResources.log(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteSync.restartStreams();
                    return;
                }
                return;
            case 8:
                ScreenHost host = (ScreenHost) this.target;
                ScreenCallback callback = (ScreenCallback) this.argument;
                // The callback is not run here; it is wrapped in a HostTask and posted to the
                // host's main handler.
                host.mainHandler.postTask(new HostTask(0, callback, host));
                return;
            case 9:
                ((ValueConsumer) this.target).accept(this.argument);
                return;
            case 10:
                ((SourcePeriod) this.target).setIndex((o7.z_2) this.argument);
                return;
            case 11:
                SessionListener sessionListener2 = (SessionListener) this.target;
                ArrayList<ViewChanges> arrayList = (ArrayList) this.argument;
                SparseArray sparseArray = sessionListener2.targetDataByTarget;
                ReferenceIndex referenceIndex = sessionListener2.referenceSet;
                // For each change the added keys gain a reference in both indexes. The removed
                // keys are first reported to the persistence reference delegate and then unlinked
                // from both indexes.
                for (ViewChanges changes : arrayList) {
                    int targetId = changes.targetId;
                    ComponentRegistrar2 added = changes.added;
                    referenceIndex.getClass();
                    Iterator addedIterator = added.iterator();
                    while (true) {
                        IteratorAdapter addedAdapter = (IteratorAdapter) addedIterator;
                        if (!addedAdapter.source.hasNext()) {
                            break;
                        }
                        DocKey addedKey = (DocKey) addedAdapter.next();
                        TargetKeyRef addedRef = new TargetKeyRef(addedKey, targetId);
                        referenceIndex.byKey = ((ComponentRegistrar2) referenceIndex.byKey).insert(addedRef);
                        referenceIndex.byTarget = ((ComponentRegistrar2) referenceIndex.byTarget).insert(addedRef);
                    }
                    ComponentRegistrar2 removed = changes.removed;
                    Iterator removedIterator = removed.iterator();
                    while (true) {
                        IteratorAdapter removedAdapter = (IteratorAdapter) removedIterator;
                        if (!removedAdapter.source.hasNext()) {
                            break;
                        }
                        DocKey removedKey = (DocKey) removedAdapter.next();
                        sessionListener2.persistence.referenceDelegate().removeReference(removedKey);
                    }
                    Iterator unlinkIterator = removed.iterator();
                    while (true) {
                        IteratorAdapter unlinkAdapter = (IteratorAdapter) unlinkIterator;
                        if (!unlinkAdapter.source.hasNext()) {
                            break;
                        }
                        DocKey unlinkKey = (DocKey) unlinkAdapter.next();
                        TargetKeyRef unlinkRef = new TargetKeyRef(unlinkKey, targetId);
                        referenceIndex.byKey = ((ComponentRegistrar2) referenceIndex.byKey).remove(unlinkRef);
                        referenceIndex.byTarget = ((ComponentRegistrar2) referenceIndex.byTarget).remove(unlinkRef);
                    }
                    // Only changes not served from cache update the target. The target must
                    // already be known, and the rebuilt record passes its current version in both
                    // version slots. The record is written to the target cache only when
                    // shouldPersist approves.
                    if (!changes.fromCache) {
                        TargetRecord record = (TargetRecord) sparseArray.get(targetId);
                        AudioManagers.checkState(record != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                        Version version = record.version;
                        TargetRecord updated = new TargetRecord(record.query, record.targetId, record.sequence, record.purpose, version, version, record.token, record.count);
                        sparseArray.put(targetId, updated);
                        if (SessionListener.shouldPersist(record, updated, null)) {
                            sessionListener2.targetCache.update(updated);
                        }
                    }
                }
                return;
            case 12:
                SessionListener sessionListener3 = (SessionListener) this.target;
                com.google.protobuf.m_2 token = (com.google.protobuf.m_2) this.argument;
                SessionRef sessionRef = sessionListener3.mutationQueue;
                sessionRef.getClass();
                token.getClass();
                // The getClass calls throw NullPointerException on a null queue or token before
                // anything is stored. The token is then persisted right away.
                sessionRef.streamToken = token;
                sessionRef.persist();
                return;
            case 13:
                ((Continuation2) this.target).resumeDirect((LoopDispatcher) this.argument, tq.b0_2.a);
                return;
            case 14:
                ((CrashController) this.target).record((String) this.argument, Boolean.FALSE);
                return;
            case 15:
                CrashCore crashCore = (CrashCore) this.target;
                String str = (String) this.argument;
                RingBuffer buffer = crashCore.controller.userState;
                buffer.getClass();
                String sanitized = KeySanitizer.sanitize(1024, str);
                // Inside the lock, a matching id (both null or equal strings) returns without any
                // write. Otherwise the id is stored with mark true and a disk-write task is queued
                // after the lock is released.
                boolean same = false;
                AtomicMarkableReference userIdRef = (AtomicMarkableReference) buffer.userIdRef;
                synchronized (userIdRef) {
                    String current = (String) ((AtomicMarkableReference) buffer.userIdRef).getReference();
                    if (sanitized == null) {
                        if (current == null) {
                            same = true;
                        }
                    } else {
                        same = sanitized.equals(current);
                    }
                    if (same) {
                        return;
                    }
                    ((AtomicMarkableReference) buffer.userIdRef).set(sanitized, true);
                }
                ((CrashWorkers) buffer.workers).diskWrite.submit(new DispatchTask(buffer, 24));
                return;
            case 16:
                CrashCore crashCore2 = (CrashCore) this.target;
                Throwable throwable = (Throwable) this.argument;
                Map map = Collections.EMPTY_MAP;
                CrashController controller = crashCore2.controller;
                Thread currentThread = Thread.currentThread();
                CrashController controller2 = controller;
                controller2.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                ExceptionHandler handler = controller2.exceptionHandler;
                // Records only when no handler is currently busy and a session id exists;
                // otherwise the throwable is dropped. The timestamp is stored in whole seconds, so
                // 1500 ms becomes 1.
                if (handler == null || !handler.handling.get()) {
                    String sessionId = controller2.currentSessionId();
                    if (sessionId != null) {
                        EventMetadata eventMetadata = new EventMetadata(sessionId, currentTimeMillis / 1000, map);
                        RingBuffer buffer2 = controller2.reporter;
                        buffer2.getClass();
                        buffer2.writeEvent(throwable, currentThread, "error", eventMetadata, false);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ReleasableRef releasableRef = (ReleasableRef) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                releasableRef.getClass();
                try {
                    // release sits in finally, so it runs even when the runnable throws.
                    runnable2.run();
                    return;
                } finally {
                    releasableRef.release();
                }
            case 18:
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkKey workKey = (WorkKey) this.argument;
                synchronized (processor.lock) {
                    // Every registered listener is told the work ran with false, while the
                    // processor lock is held.
                    for (WorkCallback workCallback : (ArrayList<WorkCallback>) processor.listeners) {
                        workCallback.onExecuted(workKey, false);
                    }
                }
                return;
            case 19:
                StreamCallbackHolder holder = (StreamCallbackHolder) this.target;
                HeaderBlock headers = (HeaderBlock) this.argument;
                ManagedStream stream = (ManagedStream) holder.stream;
                HashMap hashMap2 = new HashMap();
                Set names;
                // Each header name is built from raw bytes with a high byte of 0, so each byte
                // becomes one char. Only names in the whitelist, matched after lowercasing in
                // Locale.ENGLISH, are fetched as ASCII values. A log line is written only if at
                // least one name matched.
                if (headers.size == 0) {
                    names = Collections.EMPTY_SET;
                } else {
                    HashSet nameSet = new HashSet(headers.size);
                    for (int index = 0; index < headers.size; index++) {
                        nameSet.add(new String(headers.nameAt(index), 0));
                    }
                    names = Collections.unmodifiableSet(nameSet);
                }
                for (String name : (Set<String>) names) {
                    if (HeaderNames.WHITELIST.contains(name.toLowerCase(Locale.ENGLISH))) {
                        StringMarshaller marshaller = HeaderBlock.ASCII_MARSHALLER;
                        BitSet bitSet = HeaderKeyBase.VALID_CHARS;
                        hashMap2.put(name, (String) headers.get(new HeaderKey(name, marshaller)));
                    }
                }
                if (!hashMap2.isEmpty()) {
                    StringResources.log(1, stream.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(stream)), hashMap2);
                    return;
                }
                return;
            case 20:
                StreamCallbackHolder holder2 = (StreamCallbackHolder) this.target;
                CallStatus status = (CallStatus) this.argument;
                ManagedStream stream2 = (ManagedStream) holder2.stream;
                // An OK status logs at level 1 and any other status at level 2. Both then require
                // a started stream and close it with StreamState.Error.
                if (status.isOk()) {
                    StringResources.log(1, stream2.getClass().getSimpleName(), "(%x) Stream closed.", Integer.valueOf(System.identityHashCode(stream2)));
                } else {
                    StringResources.log(2, stream2.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", Integer.valueOf(System.identityHashCode(stream2)), status);
                }
                AudioManagers.checkState(stream2.isStarted(), "Can't handle server close on non-started stream!");
                stream2.close(StreamState.Error, status);
                return;
            case 21:
                RemoteSync remoteSync2 = (RemoteSync) this.target;
                Reachability reachability = (Reachability) this.argument;
                NetworkState networkState = (NetworkState) remoteSync2.connectivity;
                // No restart when the reported reachability agrees with the current connectivity
                // state, or when remote sync is inactive.
                if ((reachability.equals(Reachability.REACHABLE) && StateMatcher.matches(networkState.state, 2)) || ((reachability.equals(Reachability.UNREACHABLE) && StateMatcher.matches(networkState.state, 3)) || !remoteSync2.active)) {
                    return;
                }
                StringResources.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                remoteSync2.restartStreams();
                return;
            case 22:
                ((TaggedDispatcher) ((ListenerHub) this.target).dispatcher).stopWork((WorkToken) this.argument, 3);
                return;
            case 23:
                RingBuffer buffer3 = (RingBuffer) this.target;
                List list4 = (List) this.argument;
                ((MetadataStore) buffer3.metadataStore).writeEntries((String) buffer3.sessionKey, list4);
                return;
            case 24:
                TaskCompletionSource taskCompletionSource3 = (TaskCompletionSource) this.target;
                Callable callable2 = (Callable) this.argument;
                try {
                    // Same pattern as kind 6, but completes a TaskCompletionSource.
                    taskCompletionSource3.setResult(callable2.call());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource3.setException(e3);
                    return;
                }
            case 25:
                SerialGate serialGate = (SerialGate) this.target;
                Runnable runnable3 = (Runnable) this.argument;
                serialGate.getClass();
                try {
                    runnable3.run();
                } finally {
                    // The permit is returned in finally so a throwing runnable does not leak it.
                    serialGate.permits.release();
                }
                return;
            case 26:
                TimedTask timedTask = (TimedTask) this.target;
                Runnable runnable4 = (Runnable) this.argument;
                timedTask.getClass();
                // The time is taken before the runnable starts, so lastRunMillis marks the start
                // of the run, not its end.
                timedTask.lastRunMillis = new Date().getTime();
                runnable4.run();
                return;
            case 27:
                BlockingTask blockingTask = (BlockingTask) this.target;
                Runnable runnable5 = (Runnable) this.argument;
                blockingTask.getClass();
                try {
                    runnable5.run();
                } finally {
                    ((Semaphore) blockingTask.semaphore).release();
                }
                return;
            case 28:
                Context context = (Context) this.target;
                ConditionGate gate = (ConditionGate) this.argument;
                // The audio manager is stored in the static field before the gate opens, so code
                // released by the gate finds it set.
                AudioManagers.audioManager = (AudioManager) context.getSystemService("audio");
                gate.open();
                return;
            default:
                // Reached by kind 29 and by any other value outside 0 to 28, including negative
                // values.
                FrameScheduler frameScheduler = (FrameScheduler) this.target;
                TrackGroups trackGroups = (TrackGroups) this.argument;
                ((PlayerListeners) frameScheduler.owner).listener.notifyTracks(trackGroups);
                return;
        }
    }
}
