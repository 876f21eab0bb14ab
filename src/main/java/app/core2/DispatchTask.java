/*
 * Packs many small background jobs into one Runnable. taskId picks the branch in run, and target
 * and payload carry that branch's inputs, cast to the types it expects, so a mismatched id and
 * argument pair fails with ClassCastException at run time. Branches cover trigger URI
 * registration, emitter id changes, sending the current screen, connection loss and retry, queued
 * work, stopping jobs, releasing references, cast status updates, typeface delivery, service
 * connection setup and timeouts, session tokens and client unregistration. Every id above 14 runs
 * the default branch.
 */
package app.core2;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.util.SparseArray;

import androidx.media3.session.legacy.MediaSessionCompat$Token;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.internal.zza;
import com.google.android.gms.cast.internal.zzab;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.zzoh;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.playback2.DispatchingAdapter;
import browser.ClientRegistry;
import browserservice.BinderDeathListener;
import browserservice.MediaBrowserHolder;
import callbacks.MessengerCallbacks;
import cast.CastLogger;
import cast.CastSession;
import cast.CastUtils;
import cast.SessionInfo;
import castclient.CastCallbacks;
import connection.PendingRequest;
import connection.ServiceConnectionHandler;
import connection.ServiceRetryTask;
import consumers.ResultConsumer;
import fonts.InstallationTask;
import messaging.EventDispatcher;
import app.dispatch7.CallbackDispatcher;
import app.dispatch6.ReleasableRef;
import tasks.IndexedTask;
import typeface.TypefaceConsumer;

public final class DispatchTask implements Runnable {
	public final int taskId;
	public final Object target;
	public final Object payload;

	@Override
	public final void run() {
		switch (taskId) {
			case 0: {
				EventLogger eventLogger = (EventLogger) target;
				eventLogger.checkOnWorkerThread();
				// Below API level 30 the payload list is ignored and nothing is registered.
				if (Build.VERSION.SDK_INT >= 30) {
					List list = (List) payload;
					ContextHolder contextHolder = ((AnalyticsManager) eventLogger.manager).preferences;
					AnalyticsManager.requireInitialized(contextHolder);
					SparseArray sparseArray = contextHolder.getRegisteredTimestamps();
					for (zzoh triggerUri : (List<zzoh>) list) {
						int key = triggerUri.c;
						// A URI is queued when its key has no stored timestamp or the stored one
						// is older than its b value. For example, stored 100 and b 150 queues it,
						// while b 100 skips it. registerTriggerUris then runs even if nothing was
						// queued.
						if (!sparseArray.contains(key) || (Long) sparseArray.get(key) < triggerUri.b) {
							eventLogger.getPendingTriggerUris().add(triggerUri);
						}
					}
					eventLogger.registerTriggerUris();
				}
				return;
			}
			case 1: {
				AnalyticsManager analyticsManager = (AnalyticsManager) ((EventLogger) target).manager;
				Emitter emitter = analyticsManager.getEmitter();
				String newValue = (String) payload;
				String previous = emitter.currentId;
				// A reset happens only when an existing id is replaced by a different one. For
				// example, null to "a" keeps the emitter, while "a" to "b" or "a" to null resets
				// it.
				boolean changed = previous != null && !previous.equals(newValue);
				emitter.currentId = newValue;
				if (changed) {
					analyticsManager.getEmitter().reset();
				}
				return;
			}
			case 2: {
				ScreenTracker screenTracker = (ScreenTracker) payload;
				MeasurementServiceApi service = screenTracker.service;
				AnalyticsManager analyticsManager = (AnalyticsManager) screenTracker.manager;
				// Without a bound service the screen is dropped and only an error is logged.
				if (service == null) {
					ApplicationLogger applicationLogger = analyticsManager.logger;
					AnalyticsManager.requireAvailable(applicationLogger);
					applicationLogger.errors.log("Failed to send current screen to service");
					return;
				}
				try {
					ScreenData screenData = (ScreenData) target;
					if (screenData == null) {
						// A null screen is sent as id 0 with null name and class, which clears the
						// current screen on the service side.
						service.setCurrentScreen(0L, null, null, analyticsManager.context.getPackageName());
					} else {
						service.setCurrentScreen(screenData.screenId, screenData.screenName, screenData.screenClass, analyticsManager.context.getPackageName());
					}
					// The call is recorded only after a successful remote call; a RemoteException
					// is logged and skips it.
					screenTracker.recordServiceCall();
					return;
				} catch (RemoteException exception) {
					ApplicationLogger errorLogger = analyticsManager.logger;
					AnalyticsManager.requireAvailable(errorLogger);
					errorLogger.errors.logWithValue(exception, "Failed to send current screen to the service");
					return;
				}
			}
			case 3: {
				((ServiceHolder) payload).tracker.onServiceDisconnected((ComponentName) target);
				return;
			}
			case 4: {
				ScreenTracker screenTracker = ((ServiceHolder) payload).tracker;
				screenTracker.service = null;
				// Only result code 7777 schedules a reconnect attempt; any other code goes
				// straight to failure handling.
				if (((ConnectionResult) target).b == 7777) {
					if (screenTracker.reconnectExecutor == null) {
						// The single-thread scheduler is created once and reused by later
						// reconnects.
						screenTracker.reconnectExecutor = Executors.newScheduledThreadPool(1);
					}
					// The retry wraps this same task as IndexedTask index 9, delayed by the flag's
					// value in milliseconds.
					screenTracker.reconnectExecutor.schedule(new IndexedTask(this, 9), ((Long) Flags.reconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
					return;
				} else {
					screenTracker.handleConnectionFailure();
					return;
				}
			}
			case 5: {
				MeasurementService measurementService = (MeasurementService) target;
				// The service must be started before its scheduler is checked, and the list is
				// created lazily so queued work survives until processPendingTasks drains it.
				measurementService.ensureStarted();
				Runnable runnable = (Runnable) payload;
				measurementService.getScheduler().checkOnWorkerThread();
				if (measurementService.pendingTasks == null) {
					measurementService.pendingTasks = new ArrayList();
				}
				measurementService.pendingTasks.add(runnable);
				measurementService.processPendingTasks();
				return;
			}
			case 6: {
				CallbackDispatcher callbackDispatcher = (CallbackDispatcher) target;
				JobParameters jobParameters = (JobParameters) payload;
				((ServiceJobHandler) ((Service) callbackDispatcher.target)).stopJob(jobParameters);
				return;
			}
			case 7: {
				try {
					((Runnable) payload).run();
				} finally {
					ReleasableRef releasableRef = (ReleasableRef) target;
					synchronized (releasableRef.lock) {
						((ReleasableRef) target).release();
					}
				}
				return;
			}
			case 8: {
				CastSession castSession = (CastSession) target;
				zzab status = (zzab) payload;
				CastLogger castLogger = CastSession.LOGGER;
				ApplicationMetadata applicationMetadata = status.d;
				zzav deviceInfo = status.f;
				ApplicationMetadata previousMetadata = castSession.applicationMetadata;
				CastCallbacks castCallbacks = castSession.callbacks;
				// Metadata is updated and reported only when it differs from the stored value.
				if (!CastUtils.equal(applicationMetadata, previousMetadata)) {
					castSession.applicationMetadata = applicationMetadata;
					castCallbacks.onApplicationMetadataChanged(applicationMetadata);
				}
				double volume = status.a;
				// NaN volumes are ignored, and differences of 1e-7 or less do not count. For
				// example, 0.5 against a stored 0.5000000001 differs by 1e-10, so nothing changes.
				boolean volumeChanged = !Double.isNaN(volume) && Math.abs(volume - castSession.volume) > 1.0E-7d;
				if (volumeChanged) {
					castSession.volume = volume;
				}
				boolean muted = status.b;
				if (muted != castSession.muted) {
					castSession.muted = muted;
					// A mute toggle is reported through the same volume callback even when the
					// level is unchanged.
					volumeChanged = true;
				}
				Double.isNaN(status.y);
				CastLogger statusLogger = CastSession.LOGGER;
				statusLogger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, castSession.firstDeviceStatusUpdate);
				// On the first device status every callback fires even without a change, so
				// listeners get initial values.
				if (castCallbacks != null && (volumeChanged || castSession.firstDeviceStatusUpdate)) {
					castCallbacks.onVolumeChanged();
				}
				int activeInput = status.c;
				boolean activeInputChanged;
				if (activeInput != castSession.activeInputState) {
					castSession.activeInputState = activeInput;
					activeInputChanged = true;
				} else {
					activeInputChanged = false;
				}
				statusLogger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, castSession.firstDeviceStatusUpdate);
				if (castCallbacks != null && (activeInputChanged || castSession.firstDeviceStatusUpdate)) {
					castCallbacks.onActiveInputStateChanged(castSession.activeInputState);
				}
				int standby = status.e;
				boolean standbyChanged;
				if (standby != castSession.standbyState) {
					castSession.standbyState = standby;
					standbyChanged = true;
				} else {
					standbyChanged = false;
				}
				statusLogger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, castSession.firstDeviceStatusUpdate);
				if (castCallbacks != null && (standbyChanged || castSession.firstDeviceStatusUpdate)) {
					castCallbacks.onStandbyStateChanged(castSession.standbyState);
				}
				if (!CastUtils.equal(castSession.deviceInfo, deviceInfo)) {
					castSession.deviceInfo = deviceInfo;
				}
				// Cleared only after all three checks, so the whole first update forces its
				// callbacks.
				castSession.firstDeviceStatusUpdate = false;
				return;
			}
			case 9: {
				CastSession castSession = (CastSession) target;
				zza applicationStatus = (zza) payload;
				CastLogger castLogger = CastSession.LOGGER;
				String statusText = applicationStatus.a;
				boolean changed;
				// Status text is compared with a helper that accepts nulls, so a change to or from
				// null counts as a change.
				if (!CastUtils.equal(statusText, castSession.applicationStatus)) {
					castSession.applicationStatus = statusText;
					changed = true;
				} else {
					changed = false;
				}
				CastSession.LOGGER.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, castSession.firstApplicationStatusUpdate);
				CastCallbacks castCallbacks = castSession.callbacks;
				if (castCallbacks != null && (changed || castSession.firstApplicationStatusUpdate)) {
					castCallbacks.onApplicationStatusChanged();
				}
				// Only the first application status forces the callback.
				castSession.firstApplicationStatusUpdate = false;
				return;
			}
			case 10: {
				InstallationTask installationTask = (InstallationTask) target;
				Typeface typeface = (Typeface) payload;
				TypefaceConsumer typefaceConsumer = (TypefaceConsumer) installationTask.callback;
				// The typeface is dropped when no callback is attached.
				if (typefaceConsumer != null) {
					typefaceConsumer.onTypefaceRetrieved(typeface);
				}
				return;
			}
			case 11: {
				((ResultConsumer) target).accept(payload);
				return;
			}
			case 12: {
				ServiceConnectionHandler serviceConnectionHandler = (ServiceConnectionHandler) target;
				IBinder iBinder = (IBinder) payload;
				// Holding the handler's lock keeps connection setup from interleaving with
				// timeouts and failures.
				synchronized (serviceConnectionHandler) {
					if (iBinder == null) {
						serviceConnectionHandler.fail("Null service connection");
						return;
					}
					try {
						serviceConnectionHandler.messenger = new EventDispatcher(iBinder);
					} catch (RemoteException exception) {
						serviceConnectionHandler.fail(exception.getMessage());
						return;
					}
					// The retry task is submitted only after the messenger and state are set, so
					// it sees the connected handler.
					serviceConnectionHandler.state = 2;
					((ScheduledExecutorService) serviceConnectionHandler.client.executor).execute(new ServiceRetryTask(serviceConnectionHandler, 0));
					return;
				}
			}
			case 13: {
				int requestId = ((PendingRequest) payload).requestId;
				ServiceConnectionHandler serviceConnectionHandler = (ServiceConnectionHandler) target;
				synchronized (serviceConnectionHandler) {
					PendingRequest pendingRequest = (PendingRequest) serviceConnectionHandler.pendingRequests.get(requestId);
					// A null entry means the request already completed, so the timeout does
					// nothing; otherwise the request is removed before failing so no late reply
					// finds it.
					if (pendingRequest != null) {
						serviceConnectionHandler.pendingRequests.remove(requestId);
						pendingRequest.fail(new or.RequestException("Timed out waiting for response", null));
						serviceConnectionHandler.stopIfIdle();
					} else {
						return;
					}
				}
				return;
			}
			case 14: {
				SessionInfo sessionInfo = (SessionInfo) payload;
				MediaSessionCompat$Token mediaSessionCompat$Token = (MediaSessionCompat$Token) target;
				ArrayList arrayList = (ArrayList) sessionInfo.pendingExtras;
				// Each queued extras bundle gets the session binder. The list is cleared even when
				// the token has no binder, so those bundles never receive one.
				if (!arrayList.isEmpty()) {
					IInterface sessionBinder = mediaSessionCompat$Token.a();
					if (sessionBinder != null) {
						Iterator it = arrayList.iterator();
						while (it.hasNext()) {
							((Bundle) it.next()).putBinder("extra_session_binder", sessionBinder.asBinder());
						}
					}
					arrayList.clear();
				}
				MediaBrowserService mediaBrowserService = (MediaBrowserHolder) sessionInfo.service;
				mediaBrowserService.getClass();
				mediaBrowserService.setSessionToken(mediaSessionCompat$Token.b);
				return;
			}
			default: {
				IBinder binder = ((Messenger) ((MessengerCallbacks) target).messenger).getBinder();
				// The client is keyed by its messenger's binder; the death listener is unlinked
				// only if an entry was registered.
				BinderDeathListener binderDeathListener = (BinderDeathListener) ((ClientRegistry) ((DispatchingAdapter) payload).target).clients.remove(binder);
				if (binderDeathListener != null) {
					binder.unlinkToDeath(binderDeathListener, 0);
					return;
				}
				return;
			}
		}
	}

	/**
	 * Always builds a case 5 task that queues the runnable on the measurement service; the
	 * dispatcher argument is not stored.
	 */
	public DispatchTask(CallbackDispatcher callbackDispatcher, MeasurementService measurementService, Runnable runnable) {
		this.taskId = 5;
		this.target = measurementService;
		this.payload = runnable;
	}

	public DispatchTask(int taskId, Object target, Object payload) {
		this.taskId = taskId;
		this.target = target;
		this.payload = payload;
	}

	public DispatchTask(Object payload, Object target, boolean flag, int taskId) {
		this.taskId = taskId;
		this.target = target;
		this.payload = payload;
	}

	/**
	 * Builds a case 2 task; a null tracker fails at getClass here rather than at run time.
	 */
	public DispatchTask(ScreenTracker screenTracker, ScreenData screenData) {
		this.taskId = 2;
		this.target = screenData;
		screenTracker.getClass();
		this.payload = screenTracker;
	}
}
