/*
 * Serves as one composable lambda body for several unrelated screens. caseIndex selects a branch,
 * and captured is cast to the type that branch expects, such as a color, menu item, fragment, view
 * model or spacer. Drawing branches return Unit, while cases 4 to 6 return a label String. Most
 * drawing branches share one guard: they call Q and draw nothing when the low two bits of
 * changedArg equal 2 and z returns true. Branches that build callbacks create them only when h
 * reports a change in the captured object or K yields the Empty value; otherwise they reuse what K
 * returned.
 */
package app.feed.ui;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;

import com.lansano.rap.em.app.MainActivity;
import com.lansano.rap.em.app.account.LicenseFragment;

import app.ui3.MenuItem2;
import app.util.CompatUtils;
import e2.Color2;
import e2.ColorUtils;
import f0.Spacers;
import app.theme.CustomColorsDefaults;
import app.codec.TextStyle;
import hg.Channels;
import app.insets.SpacerItem;
import app.search.SearchCallbacks;
import app.search.SearchViewModel;
import hr.Action;
import hr.TwoArgAction;
import hr.ValueCallback;
import i.InClauseBuilder;
import app.sheet.ContentColorKt;
import app.sheet.MoreActionsIcon;
import app.sheet.ResultHolder;
import app.sheet.TextLabel;
import app.ui.support.ComposeExtensions;
import app.callbacks2.DispatchingCallable;
import ja.BaseEvent;
import app.content2.DispatchFunction;
import ju.StateCollector;
import k2.ImageVector;
import l1.Composer;
import l1.ComposerCompanion;
import l1.ComposerEmptyValue;
import l1.MutableState;
import l3.FontWeight;
import l6.AudioManagers;
import app.rating.RatingViewModel;
import app.util4.UtilsKt;
import nr.StringResources;
import q0.LabeledMenuItem;
import s.ComposerGroups;
import app.ui5.MainActivityAction;
import app.ui.base.BaseBottomSheetFragment;
import app.ui.base.BaseFragment;
import tq.Unit;
import app.account.LicenseScreens;
import app.playback.TaskDispatcher;
import app.layout2.BrandPreviewFragment;
import x1.Modifier2;
import x1.ModifierCompanion;
import app.terms.TermsComposablesKt;

public final class ScreenContentLambda implements TwoArgAction {
    /**
     * Fixed per instance; indices with no explicit case, including 7 to 9, fall to the spacer
     * branch.
     */
    public final int caseIndex;
    /**
     * Typed only by the branch that reads it, so a mismatch with caseIndex fails with
     * ClassCastException at the cast; case 0 also accepts null.
     */
    public final Object captured;

    public ScreenContentLambda(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        // Compared by identity against the result of K; a match forces a new callback to be built
        // and handed to h0.
        ComposerEmptyValue composerCompanion = ComposerCompanion.Empty;
        Unit unit = Unit.INSTANCE;
        Object target = this.captured;
        switch (index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Example: changed 6 gives 6 & 3 = 2, so the icon is drawn only if z returns
                // false; changed 1 gives 1, which always draws.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.z()) {
                    ImageVector icon = com.bumptech.glide.c_2.G();
                    Color2 color2 = (Color2) target;
                    composer.W(311844681);
                    // With a null captured color, the tint is the Color2 read through the composer
                    // from LocalContentColor; otherwise the captured color's value is used
                    // directly.
                    long tint = color2 == null ? ((Color2) composer.j(ContentColorKt.LocalContentColor)).value : color2.value;
                    composer.p(false);
                    MoreActionsIcon.draw(icon, StringResources.stringResource(2132017222, composer), null, tint, composer, 0, 4);
                    return unit;
                }
                composer.Q();
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.z()) {
                    String str = ((ResultHolder) target).state.text;
                    long colorRes = AudioManagers.colorRes(2131099776, composer2);
                    // Draws the holder's current state text with FontWeight.B and a color obtained
                    // from AudioManagers.colorRes, using a modifier built from the companion.
                    TextLabel.draw(str, androidx.compose.foundation.layout.c_2.s(modifier, 3), colorRes, 0L, null, FontWeight.B, 0L, null, 0L, 0, false, 0, 0, null, composer2, 196656, 0, 131032);
                    return unit;
                }
                composer2.Q();
                return unit;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.z()) {
                    composer3.Q();
                    return unit;
                }
                MenuItem2 menuItem2 = (MenuItem2) target;
                String title = menuItem2.title;
                long fontSize = ComposeExtensions.sp(14);
                long lineHeight = ComposeExtensions.sp(20);
                FontWeight fontWeight = FontWeight.b;
                // The style combines the current custom colors' text color, sp(14) and sp(20)
                // values, FontWeight.b and em(0.25); the title itself gets no modifier.
                TextLabel.draw(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, new TextStyle(CustomColorsDefaults.currentCustomColors(composer3).textColor, fontSize, fontWeight, null, ComposeExtensions.em(0.25d), 0, 0, lineHeight, 16646008), composer3, 0, 0, 65534);
                return unit;
            case 3:
                Composer composer4 = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if (composer4.N(intValue & 1, (intValue & 3) != 2)) {
                    throw null;
                }
                composer4.Q();
                return unit;
            case 4:
                Composer labelComposer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                labelComposer.W(666084174);
                String label = ((LabeledMenuItem) target).label;
                labelComposer.p(false);
                return label;
            case 5:
                Composer labelComposer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                labelComposer2.W(950061013);
                // String.valueOf turns a null label into the text "null" instead of throwing.
                String label2 = String.valueOf(((TextClassification) target).getLabel());
                labelComposer2.p(false);
                return label2;
            case 6:
                Composer labelComposer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                labelComposer3.W(-1376593684);
                String label3 = ((RemoteAction) target).getTitle().toString();
                labelComposer3.p(false);
                return label3;
            case 10:
                Composer composer8 = (Composer) composerArg;
                int intValue4 = ((Number) changedArg).intValue();
                LicenseFragment licenseFragment = (LicenseFragment) target;
                if ((intValue4 & 3) != 2 || !composer8.z()) {
                    composer8.W(5004770);
                    boolean changed5 = composer8.h(licenseFragment);
                    Object remembered8 = composer8.K();
                    // The callback is rebuilt only when h reports the fragment changed or K
                    // returned the Empty value; the new one goes to h0, and otherwise the object
                    // from K is used as is.
                    if (changed5 || remembered8 == composerCompanion) {
                        remembered8 = new DispatchingCallable(licenseFragment, 29);
                        composer8.h0(remembered8);
                    }
                    Action action5 = (Action) remembered8;
                    composer8.p(false);
                    LicenseScreens.LicenseButton(0, 1, action5, composer8, null);
                    return unit;
                }
                composer8.Q();
                return unit;
            case 11:
                Composer composer9 = (Composer) composerArg;
                int intValue5 = ((Number) changedArg).intValue();
                BrandPreviewFragment brandPreviewFragment = (BrandPreviewFragment) target;
                if ((intValue5 & 3) != 2 || !composer9.z()) {
                    String str3 = brandPreviewFragment.previewText;
                    // Missing preview text becomes an empty string and a missing color falls back
                    // to the fixed int -16777216, so showLink always receives non-null values.
                    if (str3 == null) {
                        str3 = "";
                    }
                    Integer num = brandPreviewFragment.previewColor;
                    int intValue6 = num != null ? num.intValue() : -16777216;
                    composer9.W(5004770);
                    boolean changed6 = composer9.h(brandPreviewFragment);
                    Object remembered9 = composer9.K();
                    // Same conditional construction as case 10, keyed on the brand preview
                    // fragment.
                    if (changed6 || remembered9 == composerCompanion) {
                        remembered9 = new TaskDispatcher(brandPreviewFragment, 9);
                        composer9.h0(remembered9);
                    }
                    Action action6 = (Action) remembered9;
                    composer9.p(false);
                    StringResources.showLink(null, str3, intValue6, action6, composer9, 0);
                    return unit;
                }
                composer9.Q();
                return unit;
            case 12:
                Composer composer10 = (Composer) composerArg;
                int intValue7 = ((Number) changedArg).intValue();
                SearchViewModel searchViewModel = (SearchViewModel) target;
                if ((intValue7 & 3) != 2 || !composer10.z()) {
                    Modifier2 paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, 16, 0.0f, 2);
                    composer10.W(5004770);
                    boolean changed7 = composer10.h(searchViewModel);
                    Object remembered10 = composer10.K();
                    // Same conditional construction again, keyed on the view model; the result is
                    // used as a ValueCallback and passed to TermsScreen with the padded modifier.
                    if (changed7 || remembered10 == composerCompanion) {
                        remembered10 = new SearchCallbacks(searchViewModel, 11);
                        composer10.h0(remembered10);
                    }
                    ValueCallback valueCallback2 = (ValueCallback) remembered10;
                    composer10.p(false);
                    TermsComposablesKt.TermsScreen(paddedModifier, null, valueCallback2, composer10, 6);
                    return unit;
                }
                composer10.Q();
                return unit;
            default:
                Composer composer11 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer11.z()) {
                    composer11.Q();
                    return unit;
                }
                SpacerItem spacerItem = (SpacerItem) target;
                // Spacers.spacer receives a modifier built from the companion and the spacer's
                // size as converted by Channels.toPadding with this composer.
                Spacers.spacer(composer11, androidx.compose.foundation.layout.c_2.d(modifier, Channels.toPadding(spacerItem.size, composer11)));
                return unit;
        }
    }
}
