/*
 * Draws a full-width search text field for the current query. Its colors come from the app theme,
 * this instance's color and transparent values, and it gets rounded corners, fixed keyboard
 * options and a keyboard action. Three callbacks live in the composer's remembered slots so they
 * survive recomposition: a keyboard action built from the focus manager, search callback, query,
 * scope and list state; a focus-event handler writing to focusState; and a value-change wrapper
 * around onQueryChange. g7Call then adds a trailing section bound to the search state and
 * callbacks and hands everything to TextFields.textField.
 */
package app.callout.ui;

import app.search.FunctionWrapper;
import app.search.ActionLambda;
import app.dispatch.StateCallback;
import app.layout.KeyboardActions;
import app.layout.KeyboardOptions;
import app.search.SearchViewState;
import androidx.compose.material3.TextFieldColors;
import app.sheet.TextFieldDefaults;
import app.sheet.TextFields;
import app.theme.AppTheme;
import app.ui3.ActionSection;
import androidx.compose.foundation.lazy.LazyListState;
import composable.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import graphics.Color2;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import runtime.ComposerCompanion;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.ui.graphics.Shape;
import shape.RoundedShapes;
import sizing.SizeModifiers;

public final class SearchBarContent implements Function2 {
    public final long color;
    public final FocusManager holder;
    public final Function1 onSearch;
    public final String query;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final Function1 onQueryChange;
    public final MutableState focusState;
    public final SearchViewState searchState;
    public final Function0 onAction;
    public final Function0 onDismiss;

    public SearchBarContent(long color, FocusManager holder, Function1 onSearch, String query, CoroutineScope scope, LazyListState listState, Function1 onQueryChange, MutableState focusState, SearchViewState searchState, Function0 onAction, Function0 onDismiss) {
        this.color = color;
        this.holder = holder;
        this.onSearch = onSearch;
        this.query = query;
        this.scope = scope;
        this.listState = listState;
        this.onQueryChange = onQueryChange;
        this.focusState = focusState;
        this.searchState = searchState;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the low two bits of the flags equal 2 and the composer allows skipping, nothing is
        // drawn and the previous output is kept.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
        long textColor = AppTheme.colors(composer).getTextColor();
        long transparent = Color2.transparent;
        TextFieldColors colors = TextFieldDefaults.colors(textColor, AppTheme.colors(composer).getSearchFieldColor(), AppTheme.colors(composer).getSearchFieldColor(), this.color, transparent, transparent, AppTheme.colors(composer).getAccentColor(), AppTheme.colors(composer).getAccentColor(), composer);
        Shape paddedValues = RoundedShapes.ofRadius(4);
        KeyboardOptions keyboardOptions = new KeyboardOptions(1, 3, 115);
        composer.startReplaceGroup(-1224400529);
        // The non-short-circuit | makes every check run, so the composer compares all five inputs
        // each time, even after an earlier one already reported a change.
        boolean inputsChanged = composer.changedInstance(this.holder) | composer.changed(this.onSearch) | composer.changed(this.query) | composer.changedInstance(this.scope) | composer.changed(this.listState);
        FocusManager columnHolder = this.holder;
        Function1 searchCallback = this.onSearch;
        String currentQuery = this.query;
        CoroutineScope coroutineScope = this.scope;
        LazyListState currentListState = this.listState;
        Object keyboardCallback = composer.rememberedValue();
        // The keyboard callback is rebuilt when any of those five inputs changed or no value is
        // remembered yet; otherwise the cached instance is reused across recompositions.
        if (inputsChanged || keyboardCallback == ComposerCompanion.empty) {
            keyboardCallback = new ActionLambda(columnHolder, searchCallback, currentQuery, coroutineScope, currentListState, 4);
            composer.updateRememberedValue(keyboardCallback);
        }
        Function1 onKeyboardAction = (Function1) keyboardCallback;
        composer.endReplaceGroup();
        KeyboardActions keyboardActions = new KeyboardActions(null, onKeyboardAction, 47);
        Modifier fullWidth = SizeModifiers.fillWidth(1.0f);
        composer.startReplaceGroup(5004770);
        MutableState mutableState = this.focusState;
        Object focusCallback = composer.rememberedValue();
        // Only an empty slot triggers creation, so the focus handler is made on the first
        // composition and reused afterwards with the focusState it was built with.
        if (focusCallback == ComposerCompanion.empty) {
            focusCallback = new StateCallback(mutableState, 11);
            composer.updateRememberedValue(focusCallback);
        }
        Function1 onFocusEvent = (Function1) focusCallback;
        composer.endReplaceGroup();
        Modifier focusModifier = androidx.compose.ui.focus.a_2.b(fullWidth, onFocusEvent);
        composer.startReplaceGroup(5004770);
        Function1 queryCallback = this.onQueryChange;
        boolean queryCallbackChanged = composer.changed(queryCallback);
        Object changeCallback = composer.rememberedValue();
        // Rebuilt whenever onQueryChange is a different value, so edits reach the callback passed
        // in most recently.
        if (queryCallbackChanged || changeCallback == ComposerCompanion.empty) {
            changeCallback = new FunctionWrapper(queryCallback, 6);
            composer.updateRememberedValue(changeCallback);
        }
        Function1 onValueChange = (Function1) changeCallback;
        composer.endReplaceGroup();
        Function2 slotContent = (Function2) CombinedData.content;
        g7Call(composer, colors, paddedValues, keyboardOptions, keyboardActions, focusModifier, onValueChange, slotContent);
        return Unit.INSTANCE;
    }

    /**
     * Builds the trailing slot with rememberComposableLambda under a fixed key from the search
     * state, current query and the action, query-change and dismiss callbacks. It then renders the
     * field showing this.query with the pieces prepared by invoke.
     */
    private void g7Call(Composer composer, TextFieldColors colors, Shape paddedValues, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, Modifier focusModifier, Function1 onValueChange, Function2 slotContent) {
        Function2 trailingContent = ComposableLambdaKt.rememberComposableLambda(-1545709325, new ActionSection(this.searchState, this.query, this.onAction, this.onQueryChange, this.onDismiss), composer);
        TextFields.textField(this.query, onValueChange, focusModifier, false, null, slotContent, trailingContent, null, keyboardOptions, keyboardActions, true, 0, 0, paddedValues, colors, composer, 817889280, 12582912, 1867128);
    }
}
