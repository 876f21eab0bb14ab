/*
 * Stores eleven arguments for ProgramScreens.HomeScreen and passes them on in order when invoked.
 * The first invoke argument is cast to l1.q_2 as the composer, and l1.b_2.u(1) is the flag
 * argument. The constructor's int is not kept.
 */
package app.episode.ui;

import app.di.AnalyticsTracker;
import app.push.CoroutineHost;
import app.episodes2.HomeViewModel;

public final class ProgramDetailSheet implements hr.n_2 {
	public final HomeViewModel viewState;
	public final AnalyticsTracker analytics;
	public final CoroutineHost sessionState;
	public final hr.k onRetry;
	public final hr.a_2 onClose;
	public final hr.k onSelect;
	/**
	 * Typed hr.o_2, unlike the other callbacks, and set from the constructor parameter named
	 * composableContent.
	 */
	public final hr.o_2 onPlay;
	public final hr.k onFavorite;
	/**
	 * headerContent and bodyContent are both hr.n_2, so passing them in the wrong order would
	 * compile and give HomeScreen each in the other's place.
	 */
	public final hr.n_2 headerContent;
	public final hr.n_2 bodyContent;
	public final hr.k onShare;

	public ProgramDetailSheet(HomeViewModel homeViewModel, AnalyticsTracker analyticsTracker, CoroutineHost coroutineHost, hr.k valueCallback, hr.a_2 action, hr.k valueCallback2, hr.o_2 composableContent, hr.k valueCallback3, hr.n_2 header, hr.n_2 body, hr.k valueCallback4, int i) {
		this.viewState = homeViewModel;
		this.analytics = analyticsTracker;
		this.sessionState = coroutineHost;
		this.onRetry = valueCallback;
		this.onClose = action;
		this.onSelect = valueCallback2;
		this.onPlay = composableContent;
		this.onFavorite = valueCallback3;
		this.headerContent = header;
		this.bodyContent = body;
		this.onShare = valueCallback4;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		ProgramScreens.HomeScreen(this.viewState, this.analytics, this.sessionState, this.onRetry, this.onClose, this.onSelect, this.onPlay, this.onFavorite, this.headerContent, this.bodyContent, this.onShare, composer, l1.b_2.u(1));
		return tq.b0_2.a;
	}
}
