/*
 * Handles an activity resume (taskId 0) or pause (any other taskId) on the owner's worker thread.
 * Pause posts a PauseTimeoutTask two seconds out and stores it in the pause tracker, so a resume
 * arriving first can remove it from the handler. Resume may restart engagement timing, then clears
 * the background flag and the controller's pendingReset, may retry trigger URI registration, and
 * tells the session timer the app is in the foreground. The background flag and pendingReset are
 * shared between these paths, and resume reads them before it clears them.
 */
package app.core2;

import java.util.Objects;

import engagement.EngagementTracker;
import lifecycle.PauseTracker;
import timing.SessionTimer;

public final class ActivityLifecycleTask implements Runnable {
	public final int taskId;
	public final long timestamp;
	public final SessionController owner;

	@Override
	public final void run() {
		// Only 0 selects the resume path; every other id, including 1, falls into default and runs
		// the pause logic.
		switch (this.taskId) {
			case 0: {
				SessionController sessionController = this.owner;
				EngagementTracker engagementTracker = sessionController.engagementTracker;
				sessionController.checkOnWorkerThread();
				sessionController.checkActive();
				AnalyticsManager analyticsManager = (AnalyticsManager) sessionController.manager;
				ApplicationLogger applicationLogger = analyticsManager.logger;
				AnalyticsManager.requireAvailable(applicationLogger);
				LogChannel verbose = applicationLogger.verbose;
				long resumeTime = this.timestamp;
				// The logged time is the event timestamp captured at construction, not the moment
				// this task runs.
				verbose.logWithValue(resumeTime, "Activity resumed, time");
				AuthService config = analyticsManager.config;
				// Restarts engagement timing only when the resume should count.
				resetEngagement: {
					// With the flag on, a reset happens when auto engagement is enabled or a reset
					// is pending. With it off, a reset happens when auto engagement is enabled or
					// the app was backgrounded. For example, with the flag off, auto engagement
					// off and backgroundFlag false, the break skips the reset.
					if (config.isFlagEnabled(null, Flags.engagementResetFlag)) {
						if (config.isAutoEngagementEnabled() || sessionController.pendingReset) {
							((SessionController) engagementTracker.controller).checkOnWorkerThread();
							((ScheduledAction) engagementTracker.timeoutAction).cancel();
							// Setting both start and last time to the resume timestamp makes the
							// measured engagement start from zero at this resume.
							engagementTracker.startTime = resumeTime;
							engagementTracker.lastTime = resumeTime;
						}
					} else {
						if (!config.isAutoEngagementEnabled()) {
							ContextHolder contextHolder = analyticsManager.preferences;
							AnalyticsManager.requireInitialized(contextHolder);
							// This must read backgroundFlag before it is cleared further down;
							// after the clear this check would always break out.
							if (!contextHolder.backgroundFlag.get()) {
								break resetEngagement;
							}
						}
						((SessionController) engagementTracker.controller).checkOnWorkerThread();
						((ScheduledAction) engagementTracker.timeoutAction).cancel();
						engagementTracker.startTime = resumeTime;
						engagementTracker.lastTime = resumeTime;
					}
				}
				PauseTracker pauseTracker = sessionController.pauseTracker;
				SessionController pauseController = (SessionController) pauseTracker.controller;
				pauseController.checkOnWorkerThread();
				AnalyticsManager pauseManager = (AnalyticsManager) pauseController.manager;
				PauseTimeoutTask pendingTask = (PauseTimeoutTask) pauseTracker.pendingTask;
				// The pending task is null when no pause has posted one yet, so there is nothing
				// to remove.
				if (pendingTask != null) {
					pauseController.handler.removeCallbacks(pendingTask);
				}
				ContextHolder preferences = pauseManager.preferences;
				EventLogger eventLogger = pauseManager.eventLogger;
				AnalyticsManager.requireInitialized(preferences);
				// Clearing the flag and pendingReset here means a later resume without an
				// intervening pause takes the no-reset branch.
				preferences.backgroundFlag.set(false);
				pauseController.checkOnWorkerThread();
				pauseController.pendingReset = false;
				if (pauseManager.config.isFlagEnabled(null, Flags.triggerUriRetryFlag)) {
					AnalyticsManager.requireStarted(eventLogger);
					// The registration retry runs only when the feature flag is on and the event
					// logger marked an earlier registration for retry.
					if (eventLogger.retryTriggerRegistration) {
						ApplicationLogger retryLogger = pauseManager.logger;
						AnalyticsManager.requireAvailable(retryLogger);
						retryLogger.verbose.log("Retrying trigger URI registration in foreground");
						AnalyticsManager.requireStarted(eventLogger);
						eventLogger.registerTriggerUris();
					}
				}
				SessionTimer sessionTimer = sessionController.sessionTimer;
				SessionController timerController = (SessionController) sessionTimer.controller;
				timerController.checkOnWorkerThread();
				AnalyticsManager timerManager = (AnalyticsManager) timerController.manager;
				if (timerManager.isEnabled()) {
					timerManager.clock.getClass();
					// The session timer receives the current wall-clock time, not the resume
					// timestamp.
					sessionTimer.onForeground(System.currentTimeMillis());
				}
				return;
			}
			default: {
				SessionController sessionController = this.owner;
				sessionController.checkOnWorkerThread();
				sessionController.checkActive();
				AnalyticsManager analyticsManager = (AnalyticsManager) sessionController.manager;
				ApplicationLogger applicationLogger = analyticsManager.logger;
				AnalyticsManager.requireAvailable(applicationLogger);
				LogChannel verbose = applicationLogger.verbose;
				long pauseTime = this.timestamp;
				verbose.logWithValue(pauseTime, "Activity paused, time");
				PauseTracker pauseTracker = sessionController.pauseTracker;
				SessionController pauseController = (SessionController) pauseTracker.controller;
				((AnalyticsManager) pauseController.manager).clock.getClass();
				long currentTimeMillis = System.currentTimeMillis();
				// The task gets both the wall-clock time at pause and the event timestamp; the
				// 2000 ms delay gives a quick resume time to cancel it through pendingTask.
				PauseTimeoutTask pauseTask = new PauseTimeoutTask(pauseTracker, currentTimeMillis, pauseTime);
				pauseTracker.pendingTask = pauseTask;
				pauseController.handler.postDelayed(pauseTask, 2000L);
				// The engagement timeout is cancelled only under auto engagement; both branches
				// then return.
				if (analyticsManager.config.isAutoEngagementEnabled()) {
					((ScheduledAction) sessionController.engagementTracker.timeoutAction).cancel();
					return;
				}
				return;
			}
		}
	}

	/**
	 * Both switch branches store the same fields, so the id only matters later in run.
	 */
	public ActivityLifecycleTask(SessionController sessionController, long timestamp, int taskId) {
		this.taskId = taskId;
		switch (taskId) {
			case 1: {
				this.timestamp = timestamp;
				Objects.requireNonNull(sessionController);
				this.owner = sessionController;
				return;
			}
			default: {
				this.timestamp = timestamp;
				Objects.requireNonNull(sessionController);
				this.owner = sessionController;
				return;
			}
		}
	}
}
