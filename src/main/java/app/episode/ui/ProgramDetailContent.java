/*
 * Stores twenty arguments for ProgramScreens.ProgramSection and passes them on in constructor
 * order when invoked, with the first invoke argument cast to l1.q_2 as the composer. Five fields
 * are Map and four are hr.k, so their position alone, not their type, puts each value into the
 * right parameter. The constructor's last int is dropped, and invoke always passes l1.b_2.u(1).
 */
package app.episode.ui;

import com.lansano.rap.em.app.api.entities.MarketingCallout;
import com.lansano.rap.em.app.api.entities.Playlist;
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;
import com.lansano.rap.em.app.api.entities.User;

import app.downloads.PlayerState;
import app.episodes2.Section;

import java.util.List;
import java.util.Map;

public final class ProgramDetailContent implements hr.n_2 {
	public final x1.t_2 navigation;
	public final ProgramTypeConfigData programTypeConfig;
	public final Section viewModel;
	public final Map colorMap;
	public final Map dataMap;
	public final MarketingCallout marketingCallout;
	public final User currentUser;
	public final boolean isOffline;
	public final long startTime;
	public final Map progressMap;
	public final List itemList;
	public final Map stateMap;
	public final PlayerState sheetState;
	public final Playlist playlist;
	public final Map extraMap;
	public final hr.k onClickA;
	public final hr.k onClickB;
	public final hr.k onClickC;
	public final hr.n_2 contentLambda;
	public final hr.k onDismiss;

	/**
	 * Parameters are copied to fields one-to-one in order, so the nth constructor argument becomes
	 * the nth ProgramSection argument. Swapping two Map or two hr.k arguments here compiles but
	 * changes what ProgramSection receives.
	 */
	public ProgramDetailContent(x1.t_2 modifier2, ProgramTypeConfigData programTypeConfigData, Section section, Map map, Map map2, MarketingCallout marketingCallout2, User user, boolean z, long j, Map map3, List list, Map map4, PlayerState playerState, Playlist playlist2, Map map5, hr.k valueCallback, hr.k valueCallback2, hr.k valueCallback3, hr.n_2 composable, hr.k valueCallback4, int i) {
		this.navigation = modifier2;
		this.programTypeConfig = programTypeConfigData;
		this.viewModel = section;
		this.colorMap = map;
		this.dataMap = map2;
		this.marketingCallout = marketingCallout2;
		this.currentUser = user;
		this.isOffline = z;
		// A long copied through unchanged; invoke passes it as the ninth argument.
		this.startTime = j;
		this.progressMap = map3;
		this.itemList = list;
		this.stateMap = map4;
		this.sheetState = playerState;
		this.playlist = playlist2;
		this.extraMap = map5;
		this.onClickA = valueCallback;
		this.onClickB = valueCallback2;
		this.onClickC = valueCallback3;
		this.contentLambda = composable;
		this.onDismiss = valueCallback4;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		ProgramScreens.ProgramSection(this.navigation, this.programTypeConfig, this.viewModel, this.colorMap, this.dataMap, this.marketingCallout, this.currentUser, this.isOffline, this.startTime, this.progressMap, this.itemList, this.stateMap, this.sheetState, this.playlist, this.extraMap, this.onClickA, this.onClickB, this.onClickC, this.contentLambda, this.onDismiss, composer, l1.b_2.u(1));
		return tq.b0_2.a;
	}
}
