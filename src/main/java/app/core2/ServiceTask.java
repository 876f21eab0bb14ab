/*
 * Runs one of two requests from the dynamite measurement service against its manager, answering
 * through the stored callback. taskId 0 builds app info on the worker thread and enqueues a
 * request carrying that info and the callback on the screen tracker. Every other id reports
 * whether measurement is enabled, treating an unset value as false.
 */
package app.core2;

import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzr;

public final class ServiceTask implements Runnable {
	public final int taskId;
	public final zzcu callback;
	public final AppMeasurementDynamiteService service;

	@Override
	public final void run() {
		switch (this.taskId) {
			case 0: {
				ScreenTracker screenTracker = this.service.a.getScreenTracker();
				zzcu callback = this.callback;
				screenTracker.checkOnWorkerThread();
				screenTracker.checkInitialized();
				zzr appInfo = screenTracker.createAppInfo(false);
				// The callback is not answered here; the enqueued request carries it and responds
				// later.
				screenTracker.enqueue(new com.google.android.gms.common.api.internal.i1_2(screenTracker, appInfo, callback, 19));
				return;
			}
			default: {
				AppMeasurementDynamiteService appMeasurementDynamiteService = this.service;
				MeasurementUtils utils = appMeasurementDynamiteService.a.utils;
				AnalyticsManager.requireInitialized(utils);
				AnalyticsManager analyticsManager = appMeasurementDynamiteService.a;
				// A null measurementEnabled yields false rather than throwing when unboxed.
				boolean enabled = analyticsManager.measurementEnabled != null && analyticsManager.measurementEnabled;
				utils.returnBoolean(this.callback, enabled);
				return;
			}
		}
	}

	public ServiceTask(AppMeasurementDynamiteService appMeasurementDynamiteService, zzcu callback, int taskId) {
		this.taskId = taskId;
		this.callback = callback;
		this.service = appMeasurementDynamiteService;
	}
}
