package app.network2

import app.broadcast.Broadcaster
import app.dispatch9.WorkSpecData
import app.ui4.Logger2
import gu.CoroutineLauncher
import gu.TaskDispatcher
import gu.TrackingJob
import l1.PlaylistLoader

// Initializing this builds the tracker's log tag; the stored value itself is always 0.
public val logTag: Int = run {
  Logger2.tagWithPrefix("WorkConstraintsTracker")
  0
}

public fun Broadcaster.trackConstraints(
    workSpec: WorkSpecData, dispatcher: TaskDispatcher, listener: CrashlyticsService
): TrackingJob {
  // Tracking runs in a scope built from the dispatcher. The returned job is the only handle to it.
  return CoroutineLauncher.launch(CoroutineLauncher.scopeOf(dispatcher), null, null, PlaylistLoader(this, workSpec, listener, null, 3), 3)
}
