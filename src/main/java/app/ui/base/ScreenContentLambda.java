/*
 * Runs one of three composable bodies, chosen by caseIndex, and each first applies the Compose
 * skip rule: when the changed argument's low two bits equal 2 and the composer is skipping, it
 * skips to the group's end. Kind 7 remembers two boolean flags and feeds the rating view model's
 * event flow into them through a DispatchFunction. It then shows at most one dialog, whose button
 * actions are MainActivityActions built over the activity and one of the flags. Kind 8 sets the
 * system bars' icon appearance and then draws a BaseFragment's Content. Any other kind draws a
 * BaseBottomSheetFragment's Content.
 */
package app.ui.base;

import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.SystemBarsKt;
import app.ui.support.ComposeExtensions;
import app.ui5.MainActivityAction;
import app.rating.RatingViewModel;
import app.util.CompatUtils;
import app.util4.UtilsKt;
import com.lansano.rap.em.app.MainActivity;
import e2.ColorUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import resources.StringResources;
import s.ComposerGroups;

/**
 * The screens' content lambdas, moved here from the R8 group app.feed.ui.ScreenContentLambda (which also holds
 * library internals and stays out) by the kind they had there: 7 the activity's rating and update dialogs over
 * MainActivity, 8 a BaseFragment's Content, 9 a BaseBottomSheetFragment's. captured must be of that type.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * caseIndex picks the body, and captured is cast to that body's host type, so a mismatched
     * pair fails with a ClassCastException only when invoked.
     */
    public final int caseIndex;
    public final Object captured;

    public ScreenContentLambda(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    /**
     * The first argument is the Composer and the second the changed bit mask, as Compose passes
     * them to a composable lambda.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        // This is the sentinel that rememberedValue returns for an empty slot, and each remember
        // block below compares against it so its value is created only on first composition.
        Object composerCompanion = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object target = this.captured;
        switch (index) {
            case 7:
                Composer composer5 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                MainActivity mainActivity = (MainActivity) target;
                // For example, changed 2 (binary 10) with a skipping composer skips, while changed
                // 0, changed 1 or a non-skipping composer runs the body.
                if ((intValue2 & 3) != 2 || !composer5.getSkipping()) {
                    composer5.startReplaceGroup(1849434622);
                    Object remembered = composer5.rememberedValue();
                    if (remembered == composerCompanion) {
                        // Both flags start false, so no dialog shows until an event sets one.
                        remembered = androidx.compose.runtime.d_2.i(Boolean.FALSE);
                        composer5.updateRememberedValue(remembered);
                    }
                    MutableState mutableState = (MutableState) remembered;
                    Object remembered2 = ComposerGroups.replaceGroupRemembered(composer5, false, 1849434622);
                    if (remembered2 == composerCompanion) {
                        remembered2 = androidx.compose.runtime.d_2.i(Boolean.FALSE);
                        composer5.updateRememberedValue(remembered2);
                    }
                    MutableState mutableState2 = (MutableState) remembered2;
                    composer5.endReplaceGroup();
                    int noFlags = MainActivity.NO_FLAGS;
                    Flow stateCollector = ((RatingViewModel) mainActivity.viewModel).getEventFlow();
                    composer5.startReplaceGroup(-1633490746);
                    Object remembered3 = composer5.rememberedValue();
                    if (remembered3 == composerCompanion) {
                        // The dispatcher sets mutableState on ShowPrimaryDialog and mutableState2
                        // on ShowSecondaryDialog, and throws on any other event. It is remembered
                        // without keys because both flags it captures are remembered too.
                        remembered3 = new DispatchFunction(12, mutableState, mutableState2);
                        composer5.updateRememberedValue(remembered3);
                    }
                    Function1 valueCallback = (Function1) remembered3;
                    composer5.endReplaceGroup();
                    // The callback receives the flow's events and turns them into the two flags
                    // read below.
                    ComposeExtensions.collectFlow(stateCollector, valueCallback, composer5, 48);
                    // mutableState2 is tested first, so when both flags are true only the
                    // three-button dialog appears, and the confirmation dialog waits until
                    // mutableState2 turns false.
                    if (((Boolean) mutableState2.getValue()).booleanValue()) {
                        composer5.startReplaceGroup(724057967);
                        long dialogColor = ColorUtils.toColor(UtilsKt.sizeUnitIndex);
                        String stringResource = StringResources.stringResource(2132017831, composer5);
                        String stringResource2 = StringResources.stringResource(2132017834, composer5);
                        String stringResource3 = StringResources.stringResource(2132017835, composer5);
                        String stringResource4 = StringResources.stringResource(2132017832, composer5);
                        String stringResource5 = StringResources.stringResource(2132017833, composer5);
                        composer5.startReplaceGroup(-1633490746);
                        // changedInstance makes the action be rebuilt when a different activity
                        // instance arrives, so a remembered callback never keeps an earlier
                        // activity.
                        boolean changed = composer5.changedInstance(mainActivity);
                        Object remembered4 = composer5.rememberedValue();
                        if (changed || remembered4 == composerCompanion) {
                            // Actions 0, 1 and 2 differ only in their kind argument, and all three
                            // get mutableState2, the flag that shows this dialog.
                            remembered4 = new MainActivityAction(mainActivity, mutableState2, 0);
                            composer5.updateRememberedValue(remembered4);
                        }
                        Function0 action = (Function0) remembered4;
                        composer5.endReplaceGroup();
                        composer5.startReplaceGroup(-1633490746);
                        boolean changed2 = composer5.changedInstance(mainActivity);
                        Object remembered5 = composer5.rememberedValue();
                        if (changed2 || remembered5 == composerCompanion) {
                            remembered5 = new MainActivityAction(mainActivity, mutableState2, 1);
                            composer5.updateRememberedValue(remembered5);
                        }
                        Function0 action2 = (Function0) remembered5;
                        composer5.endReplaceGroup();
                        composer5.startReplaceGroup(-1633490746);
                        boolean changed3 = composer5.changedInstance(mainActivity);
                        Object remembered6 = composer5.rememberedValue();
                        if (changed3 || remembered6 == composerCompanion) {
                            remembered6 = new MainActivityAction(mainActivity, mutableState2, 2);
                            composer5.updateRememberedValue(remembered6);
                        }
                        Function0 action3 = (Function0) remembered6;
                        composer5.endReplaceGroup();
                        CompatUtils.ShowThreeButtonDialog(null, dialogColor, false, stringResource, stringResource2, stringResource3, stringResource4, stringResource5, action, action2, action3, composer5, 384);
                        composer5.endReplaceGroup();
                    } else if (((Boolean) mutableState.getValue()).booleanValue()) {
                        composer5.startReplaceGroup(725473396);
                        long dialogColor2 = ColorUtils.toColor(UtilsKt.sizeUnitIndex);
                        String stringResource6 = StringResources.stringResource(2132017530, composer5);
                        String stringResource7 = StringResources.stringResource(2132017529, composer5);
                        String stringResource8 = StringResources.stringResource(2132017528, composer5);
                        composer5.startReplaceGroup(-1633490746);
                        boolean changed4 = composer5.changedInstance(mainActivity);
                        Object remembered7 = composer5.rememberedValue();
                        if (changed4 || remembered7 == composerCompanion) {
                            // Action 3 gets mutableState, the flag that shows the confirmation
                            // dialog.
                            remembered7 = new MainActivityAction(mainActivity, mutableState, 3);
                            composer5.updateRememberedValue(remembered7);
                        }
                        Function0 action4 = (Function0) remembered7;
                        composer5.endReplaceGroup();
                        CompatUtils.ShowConfirmationDialog(null, dialogColor2, stringResource6, stringResource7, stringResource8, null, action4, null, composer5, 196608, 129);
                        composer5.endReplaceGroup();
                    } else {
                        // The empty group with its own key gives the no-dialog case a group of its
                        // own, beside the two dialog branches, so that switching between the three
                        // cases keeps the slot table's groups apart.
                        composer5.startReplaceGroup(726249357);
                        composer5.endReplaceGroup();
                    }
                    return unit;
                }
                composer5.skipToGroupEnd();
                return unit;
            case 8:
                Composer composer6 = (Composer) composerArg;
                int intValue3 = ((Number) changedArg).intValue();
                BaseFragment baseFragment = (BaseFragment) target;
                if ((intValue3 & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                    return unit;
                }
                // Status-bar icons are set dark only in a light system theme, and navigation-bar
                // icons are always set dark. This runs on each recomposition of the body, before
                // the content draws.
                SystemBarsKt.setUiState(baseFragment, !DarkThemeKt.isSystemInDarkTheme(composer6, 0), true);
                // Content always gets changed 0, so it treats its parameters as unknown and does
                // not skip on this caller's flags.
                baseFragment.Content(composer6, 0);
                return unit;
            // Kind 9 and any other kind.
            default:
                Composer composer7 = (Composer) composerArg;
                // The same skip rule applies as in kinds 7 and 8, and the content again gets
                // changed 0.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                    return unit;
                }
                ((BaseBottomSheetFragment) target).Content(composer7, 0);
                return unit;
        }
    }
}
