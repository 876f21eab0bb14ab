/*
 * A composable content lambda that emits one k6_2.b item for each ProgramTypeConfigData in
 * programTypes, in list order. For each index it reads two MutableIntStates. A match with
 * currentIndexState sets the first k6_2.b argument. When both states equal the index, that item is
 * also written into selectedItemState during composition. Each item's click handler is a
 * remembered SubscriptionBase, built again only when one of its inputs changes. Each item's body
 * is a ProgramThemeContent wrapped by t1.c_2.e, which also receives labels, dialogState and
 * sheetState unchanged.
 */
package app.episode.ui;

import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData;

import app.sheet.k6_2;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Map;

public final class ProgramTypeList implements Function2<Object, Object, Object> {
	public final ArrayList programTypes;
	public final MutableIntState selectedProgramState;
	public final CoroutineScope onProgramSelected;
	public final PagerState listState;
	public final MutableIntState currentIndexState;
	public final Function1 onItemClick;
	public final MutableState selectedItemState;
	public final Map labels;
	public final MutableState dialogState;
	public final MutableState sheetState;

	public ProgramTypeList(ArrayList arrayList, MutableIntState pagerState, CoroutineScope coroutineScope, PagerState listStateHolder, MutableIntState pagerState2, Function1 valueCallback, MutableState mutableState, Map map, MutableState mutableState2, MutableState mutableState3) {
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
		Composer composer = (Composer) obj;
		// Under Compose's changed-flag convention, low bits equal to 2 mean no parameter changed.
		// If the composer is also skipping, the whole list is skipped.
		if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			ArrayList arrayList = this.programTypes;
			int i = 0;
			for (Object next : arrayList) {
				int i2 = i + 1;
				// index overflow guard
				if (i < 0) {
					kotlin.collections.CollectionsKt.throwIndexOverflow();
					throw null;
				}
				ProgramTypeConfigData programTypeConfigData = (ProgramTypeConfigData) next;
				MutableIntState pagerState = this.currentIndexState;
				MutableIntState pagerState2 = this.selectedProgramState;
				// the item is both the current page and the selected program
				boolean z = pagerState.getIntValue() == i && i == pagerState2.getIntValue();
				MutableState mutableState = this.selectedItemState;
				if (z) {
					// selectedItemState is only written here, never cleared, so it keeps the last
					// matching item when no index matches.
					mutableState.setValue(programTypeConfigData);
				}
				boolean f = pagerState.getIntValue() == i;
				Map map = this.labels;
				CoroutineScope coroutineScope = this.onProgramSelected;
				PagerState listStateHolder = this.listState;
				Function1 valueCallback = this.onItemClick;
				composer.startReplaceGroup(-1224400529);
				// A change in either index state, the scope, the pager state, the callback, the
				// list instance or the index rebuilds the handler. Each | evaluates every changed
				// call, so all inputs are recorded even after one returns true.
				boolean f3 = composer.changed(pagerState2) | composer.changedInstance(coroutineScope) | composer.changed(listStateHolder) | composer.changed(pagerState) | composer.changed(valueCallback) | composer.changedInstance(arrayList) | composer.changed(i);
				Object remembered = composer.rememberedValue();
				// A new SubscriptionBase is also built when rememberedValue() returns l1.m_2.a.
				if (f3 || remembered == l1.m_2.a) {
					remembered = new SubscriptionBase(i, coroutineScope, pagerState2, listStateHolder, valueCallback, arrayList, pagerState);
					composer.updateRememberedValue(remembered);
				}
				composer.endReplaceGroup();
				// f is true only for the index that equals currentIndexState, whatever
				// selectedProgramState holds.
				k6_2.b(f, (Function0) remembered, false, t1.c_2.e(-898893700, new ProgramThemeContent(map, programTypeConfigData, z, mutableState, this.dialogState, this.sheetState), composer), 0L, 0L, composer, 24960);
				i = i2;
			}
		}
		return tq.b0_2.a;
	}
}
