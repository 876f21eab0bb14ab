/*
 * Stores the arguments for one EpisodeScreens.EpisodeItem call and makes that call when invoked,
 * using the first argument, cast to l1.q_2, as the composer. $flags is OR-ed with 1 before it goes
 * through l1.b_2.u, so the call always gets the lowest bit set. The second invoke argument is
 * ignored.
 */
package app.episode.ui;

import app.feed2.FeedItemDto;

public final class PlayerButtonContent implements hr.n_2 {
	public final x1.t_2 navigator;
	public final FeedItemDto item;
	public final boolean isEnabled;
	public final boolean isSelected;
	public final Integer badgeCount;
	public final float alpha;
	public final boolean isVisible;
	public final hr.k onClick;
	public final int $flags;

	public PlayerButtonContent(x1.t_2 modifier2, FeedItemDto feedItemDto, boolean z, boolean z2, Integer num, float f, boolean z3, hr.k valueCallback, int i) {
		this.navigator = modifier2;
		this.item = feedItemDto;
		this.isEnabled = z;
		this.isSelected = z2;
		this.badgeCount = num;
		this.alpha = f;
		this.isVisible = z3;
		this.onClick = valueCallback;
		this.$flags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		EpisodeScreens.EpisodeItem(this.navigator, this.item, this.isEnabled, this.isSelected, this.badgeCount, this.alpha, this.isVisible, this.onClick, composer, l1.b_2.u(this.$flags | 1));
		return tq.b0_2.a;
	}
}
