/*
 * Runnable that applies a stored boolean to a target, with the kind field selecting which target
 * type and branch run uses. Kind 0 resets the flag for an aspect-ratio layout. Kind 1 queues an on
 * or off signal and processes it. Kind 2 updates a stream session's flush and timer state. Kind 3
 * sets a toggle on the main thread and notifies its listener on change. Every other kind updates
 * the analytics default data-collection setting.
 */
package app.playback.support;

import androidx.media3.ui.AspectRatioFrameLayout;

import app.core2.AnalyticsManager;
import app.core2.ApplicationLogger;
import app.core2.EventLogger;
import app.mapping.Mapper;
import app.messaging.TaskHolder;
import app.signals.SignalPump;
import app.tasks2.SessionHolder;
import app.tasks2.StreamSession;
import app.threading.MainThreadCheck;
import app.timing.RepeatingTimer;
import app.toggle.ToggleListener;

import java.util.Objects;

/** Runs a deferred action carrying a boolean flag, chosen by {@link #kind}. */
public final class BooleanRunnable
        implements Runnable {
    /**
     * Not final, because branch 0 overwrites it with false when it runs.
     */
    public boolean enabled;
    public final Object target;
    public final int kind;

    /**
     * The caller must pass a target of the type that the chosen kind's branch casts to; a mismatch
     * fails with ClassCastException only when run executes.
     */
    public BooleanRunnable(Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    /**
     * Kind 4 has no case of its own, so it reaches the default analytics branch. requireNonNull
     * makes a null logger fail at construction rather than later inside run.
     */
    public BooleanRunnable(EventLogger eventLogger, boolean enabled) {
        this.kind = 4;
        this.enabled = enabled;
        Objects.requireNonNull(eventLogger);
        this.target = eventLogger;
    }

    /**
     * Leaves enabled at its default of false.
     */
    public BooleanRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 0;
        this.target = aspectRatioFrameLayout;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.enabled = false;
                AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) this.target;
                int i = AspectRatioFrameLayout.d;
                aspectRatioFrameLayout.getClass();
                return;
            case 1:
                SignalPump signalPump = (SignalPump) this.target;
                boolean flag = this.enabled;
                // The flag picks one of two SignalPump constants. process is called right after
                // offer, so the queued signal is already present when processing runs.
                signalPump.queue.offer(flag ? SignalPump.SIGNAL_ON : SignalPump.SIGNAL_OFF);
                signalPump.process();
                return;
            case 2:
                StreamSession session = (StreamSession) ((SessionHolder) this.target).session;
                // Only a true flag marks a flush and, when intervalMillis is positive, clears the
                // timer's cancelled flag before rescheduling it. pending is cleared in both cases.
                if (this.enabled) {
                    session.flushRequested = true;
                    if (session.intervalMillis > 0) {
                        RepeatingTimer timer = session.timer;
                        timer.cancelled = false;
                        timer.schedule();
                    }
                }
                session.pending = false;
                return;
            case 3:
                Mapper mapper = (Mapper) this.target;
                boolean newState = this.enabled;
                // Runs before the holder is read or written.
                MainThreadCheck.verify();
                TaskHolder taskHolder = (TaskHolder) mapper.holder;
                boolean oldState = taskHolder.enabled;
                taskHolder.enabled = newState;
                // The listener fires only on an actual change. For example, setting true while the
                // holder is already true updates nothing visible and does not notify.
                if (oldState != newState) {
                    ((ToggleListener) taskHolder.listener).onToggle(newState);
                }
                return;
            default:
                EventLogger eventLogger = (EventLogger) this.target;
                AnalyticsManager analyticsManager = (AnalyticsManager) eventLogger.manager;
                boolean wasEnabled = analyticsManager.isEnabled();
                // A null default counts as false, so setting false over an unset default is logged
                // as already set.
                boolean previous = analyticsManager.dataCollectionDefault != null && analyticsManager.dataCollectionDefault;
                boolean requested = this.enabled;
                analyticsManager.dataCollectionDefault = requested;
                if (previous == requested) {
                    ApplicationLogger logger = analyticsManager.logger;
                    AnalyticsManager.ensureInitialized(logger);
                    logger.verboseChannel.logValue(requested, "Default data collection state already set to");
                }
                // Warns when the default changed but isEnabled stayed the same and now disagrees
                // with the new default. For example, wasEnabled is true, the request is false, and
                // isEnabled is still true.
                if (analyticsManager.isEnabled() == wasEnabled && analyticsManager.isEnabled() != (analyticsManager.dataCollectionDefault != null && analyticsManager.dataCollectionDefault.booleanValue())) {
                    ApplicationLogger logger = analyticsManager.logger;
                    AnalyticsManager.ensureInitialized(logger);
                    logger.warningChannel.logPair("Default data collection is different than actual status", Boolean.valueOf(requested), Boolean.valueOf(wasEnabled));
                }
                // Reached on every path of this branch, including when nothing changed.
                eventLogger.refresh();
                return;
        }
    }
}
