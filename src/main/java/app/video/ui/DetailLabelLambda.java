/*
 * Captures the arguments of LabelKt.detailLabel and replays them when invoked with a Composer,
 * returning Unit.INSTANCE.
 */
package app.video.ui;

import app.compose.ChangedFlags;
import app.compose.Composer;
import app.compose.Unit;
import app.dispatch6.LabelKt;
import app.functions.TwoArgAction;
import app.ui.modifier.Modifier2;

public final class DetailLabelLambda implements TwoArgAction {
	public final Modifier2 painter;
	public final long id;
	public final String title;
	public final long timestamp;
	public final String subtitle;
	public final String description;
	public final boolean enabled;
	public final boolean selected;

	/**
	 * The trailing int is not stored.
	 */
	public DetailLabelLambda(Modifier2 painter, long id, String title, long timestamp, String subtitle, String description, boolean enabled, boolean selected, int i) {
		this.painter = painter;
		this.id = id;
		this.title = title;
		this.timestamp = timestamp;
		this.subtitle = subtitle;
		this.description = description;
		this.enabled = enabled;
		this.selected = selected;
	}

	@Override
	public Object invoke(Object invoke, Object p2) {
		// The second argument is cast to Number and read only for the cast; the flags passed on
		// come from updateChangedFlags(1), not from it.
		Composer c = (Composer) invoke;
		((Number) p2).intValue();

		LabelKt.detailLabel(this.painter, this.id, this.title, this.timestamp, this.subtitle, this.description, this.enabled, this.selected, c, ChangedFlags.updateChangedFlags(1));
		return Unit.INSTANCE;
	}
}
