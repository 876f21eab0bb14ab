/*
 * A single class that stands in for three different composable calls. The constructor used sets
 * kind to 0, 1 or 2 and spreads its arguments over shared fields. invoke switches on kind and
 * calls HomeContent, CarouselContent or ProfileContent. Because the fields are shared, one field
 * can hold a different type for each kind: extraArgA holds a hr.k in kind 0, a CarouselViewState
 * in kind 1 and a hr.k in kind 2. invoke casts each field back to that type, so a field stored in
 * one slot by a constructor but read from another by invoke fails with ClassCastException. Every
 * branch passes changedFlags | 1 through l1.b_2.u.
 */
package app.episode.ui;

import app.insets.WindowInsets2;
import app.sheet.t5_2;
import app.episode.CarouselViewState;
import app.home.ProfileViewState;
import app.episodes2.HomeViewState;
import app.playlist.CarouselScreen;
import app.dashboard.ProfileComposablesKt;

import java.util.Map;

public final class ContentDelegate implements hr.n_2 {
	/**
	 * Picks the branch in invoke: 0 comes from the HomeViewState constructor and 1 from the
	 * CarouselViewState constructor; every other value, including the 2 set by the profile
	 * constructor, takes the default branch.
	 */
	public final int kind;
	/**
	 * Holds a HomeViewState in kind 0 and an x1.t_2 in kinds 1 and 2; invoke casts it to match.
	 */
	public final Object primaryArg;
	public final WindowInsets2 model;
	public final t5_2 theme;
	public final hr.k onEvent;
	public final Object extraArgA;
	public final Object extraArgB;
	/**
	 * In kind 2 this holds a t1.b_2, and the profile branch casts it back to that type.
	 */
	public final hr.n_2 content;
	public final Object extraArgC;
	public final tq.e_2 scope;
	public final hr.a_2 onAction;
	/**
	 * Taken from the last argument of each constructor; invoke sets its lowest bit before passing
	 * it on.
	 */
	public final int changedFlags;

	public ContentDelegate(HomeViewState homeViewState, WindowInsets2 windowInsets2, t5_2 snackbarHostState, hr.k valueCallback, hr.k valueCallback2, hr.k valueCallback3, hr.n_2 composable, hr.k valueCallback4, hr.k valueCallback5, hr.a_2 action, int i) {
		this.kind = 0;
		this.primaryArg = homeViewState;
		this.model = windowInsets2;
		this.theme = snackbarHostState;
		this.onEvent = valueCallback;
		this.extraArgA = valueCallback2;
		this.extraArgB = valueCallback3;
		this.content = composable;
		this.extraArgC = valueCallback4;
		this.scope = valueCallback5;
		this.onAction = action;
		this.changedFlags = i;
	}

	public ContentDelegate(x1.t_2 modifier, CarouselViewState carouselViewState, WindowInsets2 windowInsets2, t5_2 snackbarHostState, Map map, hr.a_2 action, hr.n_2 composable, hr.k valueCallback, hr.a_2 action2, hr.a_2 action3, int i) {
		this.kind = 1;
		this.primaryArg = modifier;
		this.extraArgA = carouselViewState;
		this.model = windowInsets2;
		this.theme = snackbarHostState;
		this.extraArgB = map;
		this.onAction = action;
		this.content = composable;
		this.onEvent = valueCallback;
		this.extraArgC = action2;
		this.scope = action3;
		this.changedFlags = i;
	}

	public ContentDelegate(x1.t_2 modifier, t5_2 snackbarHostState, ProfileViewState viewState, WindowInsets2 windowInsets2, j2.c_2 painter, hr.a_2 action, hr.a_2 action2, hr.k valueCallback, hr.k valueCallback2, t1.b_2 composable, int i) {
		this.kind = 2;
		this.primaryArg = modifier;
		this.theme = snackbarHostState;
		this.extraArgB = viewState;
		this.model = windowInsets2;
		this.extraArgC = painter;
		this.onAction = action;
		this.scope = action2;
		this.onEvent = valueCallback;
		this.extraArgA = valueCallback2;
		this.content = composable;
		this.changedFlags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		switch (this.kind) {
			case 0:
				ProgramScreens.HomeContent((HomeViewState) this.primaryArg, this.model, this.theme, this.onEvent, (hr.k) this.extraArgA, (hr.k) this.extraArgB, this.content, (hr.k) this.extraArgC, (hr.k) this.scope, this.onAction, composer, l1.b_2.u(this.changedFlags | 1));
				return tq.b0_2.a;
			case 1:
				CarouselScreen.CarouselContent((x1.t_2) this.primaryArg, (CarouselViewState) this.extraArgA, this.model, this.theme, (Map) this.extraArgB, this.onAction, this.content, this.onEvent, (hr.a_2) this.extraArgC, (hr.a_2) this.scope, composer, l1.b_2.u(this.changedFlags | 1));
				return tq.b0_2.a;
			default:
				// This branch reads extraArgB as ProfileViewState, extraArgC as j2.c_2 and
				// extraArgA as hr.k, in the slots the third constructor filled.
				ProfileComposablesKt.ProfileContent((x1.t_2) this.primaryArg, this.theme, (ProfileViewState) this.extraArgB, this.model, (j2.c_2) this.extraArgC, this.onAction, (hr.a_2) this.scope, this.onEvent, (hr.k) this.extraArgA, (t1.b_2) this.content, composer, l1.b_2.u(this.changedFlags | 1));
				return tq.b0_2.a;
		}
	}
}
