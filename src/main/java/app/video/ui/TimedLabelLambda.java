/*
 * Captures a modifier, duration and size, and when invoked with a Composer calls
 * LabelKt.timedLabel with them and updateChangedFlags(1).
 */
package app.video.ui;

import app.compose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.dispatch6.LabelKt;
import app.functions.TwoArgAction;
import androidx.compose.ui.Modifier;

public final class TimedLabelLambda implements TwoArgAction {
	public final Modifier painter;
	public final long duration;
	public final float size;

	/**
	 * The trailing int is not stored.
	 */
	public TimedLabelLambda(Modifier painter, long duration, float size, int i) {
		this.painter = painter;
		this.duration = duration;
		this.size = size;
	}

	@Override
	public Object invoke(Object invoke, Object p2) {
		// The second argument is read only for its Number cast, so its value is ignored.
		Composer c = (Composer) invoke;
		((Number) p2).intValue();

		LabelKt.timedLabel(this.painter, this.duration, this.size, c, ChangedFlags.updateChangedFlags(1));
		return Unit.INSTANCE;
	}
}
