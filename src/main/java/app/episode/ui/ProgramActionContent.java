/*
 * Stores the thirteen arguments for one EpisodeScreens.PlayerContent call and passes them on in
 * the same order when invoked. The first invoke argument is cast to l1.q_2 and used as the
 * composer, and changedFlags | 1 goes through l1.b_2.u.
 */
package app.episode.ui;

import app.insets.WindowInsets2;
import app.sheet.t5_2;
import app.episodes2.PlayerViewState;

public final class ProgramActionContent implements hr.n_2 {
	public final PlayerViewState sessionManager;
	public final WindowInsets2 model;
	public final t5_2 theme;
	public final j2.c_2 colors;
	public final boolean isEnabled;
	public final hr.a_2 onPrimary;
	public final boolean isLoading;
	public final hr.a_2 onSecondary;
	public final hr.a_2 onTertiary;
	public final hr.k onChange;
	public final hr.n_2 content;
	public final hr.k onDismiss;
	public final hr.a_2 onConfirm;
	/**
	 * Taken from the last constructor argument; it is the only value invoke changes, by setting
	 * its lowest bit.
	 */
	public final int changedFlags;

	public ProgramActionContent(PlayerViewState playerViewState, WindowInsets2 windowInsets2, t5_2 snackbarHostState, j2.c_2 painter, boolean z, hr.a_2 action, boolean z2, hr.a_2 action2, hr.a_2 action3, hr.k valueCallback, hr.n_2 composable, hr.k valueCallback2, hr.a_2 action4, int i) {
		this.sessionManager = playerViewState;
		this.model = windowInsets2;
		this.theme = snackbarHostState;
		this.colors = painter;
		this.isEnabled = z;
		this.onPrimary = action;
		this.isLoading = z2;
		this.onSecondary = action2;
		this.onTertiary = action3;
		this.onChange = valueCallback;
		this.content = composable;
		this.onDismiss = valueCallback2;
		this.onConfirm = action4;
		this.changedFlags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		// The argument order must match PlayerContent's parameters. Several neighbouring values
		// share the type hr.a_2 or hr.k, so two of them swapped would still compile.
		EpisodeScreens.PlayerContent(this.sessionManager, this.model, this.theme, this.colors, this.isEnabled, this.onPrimary, this.isLoading, this.onSecondary, this.onTertiary, this.onChange, this.content, this.onDismiss, this.onConfirm, composer, l1.b_2.u(this.changedFlags | 1));
		return tq.b0_2.a;
	}
}
