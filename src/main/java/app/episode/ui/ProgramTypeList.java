package app.episode.ui;

import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;

import app.sheet.k6_2;
import l1.d2_2;
import l1.y0_2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lays out one entry per item of programTypes, in list order, with its position as index.
 */
public final class ProgramTypeList implements hr.n_2 {
	public final ArrayList programTypes;
	public final d2_2 selectedProgramState;
	public final gu.b0_2 onProgramSelected;
	public final j0.c_2 listState;
	public final d2_2 currentIndexState;
	public final hr.k onItemClick;
	public final y0_2 selectedItemState;
	public final Map labels;
	public final y0_2 dialogState;
	public final y0_2 sheetState;

	public ProgramTypeList(ArrayList arrayList, d2_2 pagerState, gu.b0_2 coroutineScope, j0.c_2 listStateHolder, d2_2 pagerState2, hr.k valueCallback, y0_2 mutableState, Map map, y0_2 mutableState2, y0_2 mutableState3) {
		this.programTypes = arrayList;
		this.selectedProgramState = pagerState;
		this.onProgramSelected = coroutineScope;
		this.listState = listStateHolder;
		this.currentIndexState = pagerState2;
		this.onItemClick = valueCallback;
		this.selectedItemState = mutableState;
		this.labels = map;
		this.dialogState = mutableState2;
		this.sheetState = mutableState3;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		l1.q_2 composer = (l1.q_2) obj;
		if ((((Number) obj2).intValue() & 3) == 2 && composer.z()) {
			composer.Q();
		} else {
			ArrayList arrayList = this.programTypes;
			int i = 0;
			for (Object next : arrayList) {
				int i2 = i + 1;
				// index overflow guard
				if (i < 0) {
					lj.t1_2.b0();
					throw null;
				}
				ProgramTypeConfigData programTypeConfigData = (ProgramTypeConfigData) next;
				d2_2 pagerState = this.currentIndexState;
				d2_2 pagerState2 = this.selectedProgramState;
				// the item is both the current page and the selected program
				boolean z = pagerState.f() == i && i == pagerState2.f();
				y0_2 mutableState = this.selectedItemState;
				if (z) {
					mutableState.setValue(programTypeConfigData);
				}
				boolean f = pagerState.f() == i;
				Map map = this.labels;
				gu.b0_2 coroutineScope = this.onProgramSelected;
				j0.c_2 listStateHolder = this.listState;
				hr.k valueCallback = this.onItemClick;
				composer.W(-1224400529);
				// Bitwise | rather than || makes every check run on each pass, not just up to the
				// first true one.
				boolean f3 = composer.f(pagerState2) | composer.h(coroutineScope) | composer.f(listStateHolder) | composer.f(pagerState) | composer.f(valueCallback) | composer.h(arrayList) | composer.d(i);
				Object remembered = composer.K();
				// A new SubscriptionBase is built only when a keyed input changed or K() returns
				// l1.m_2.a; otherwise the stored one is reused.
				if (f3 || remembered == l1.m_2.a) {
					remembered = new SubscriptionBase(i, coroutineScope, pagerState2, listStateHolder, valueCallback, arrayList, pagerState);
					composer.h0(remembered);
				}
				composer.p(false);
				k6_2.b(f, (hr.a_2) remembered, false, t1.c_2.e(-898893700, new ProgramThemeContent(map, programTypeConfigData, z, mutableState, this.dialogState, this.sheetState), composer), 0L, 0L, composer, 24960);
				i = i2;
			}
		}
		return tq.b0_2.a;
	}
}
