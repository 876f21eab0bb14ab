package app.callout.ui;

import app.coroutine.FunctionWrapper;
import app.dispatch.ActionLambda;
import app.dispatch.StateCallback;
import app.layout.KeyboardActions;
import app.layout.KeyboardOptions;
import app.search.SearchViewState;
import app.sheet.TextFieldColors;
import app.sheet.TextFieldDefaults;
import app.sheet.TextFields;
import app.theme.CustomColorsDefaults;
import app.ui3.ActionSection;
import composable.ComposableContent;
import composable.ComposableLambdaKt;
import core.Unit;
import functions.Action;
import functions.TwoArgAction;
import functions.ValueCallback;
import graphics.Color2;
import input.ColumnHolder;
import lists.ListState;
import modifier.Modifier2;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.MutableState;
import scope.CoroutineScope;
import shape.RoundedShape;
import shape.RoundedShapes;
import sizing.SizeModifiers;

/**
 * Search field bound to query; the keyboard action and value-change handler are remembered and
 * rebuilt when their inputs change, the focus handler once per slot.
 */
public final class SearchBarContent implements TwoArgAction {
    public final long color;
    public final ColumnHolder holder;
    public final ValueCallback onSearch;
    public final String query;
    public final CoroutineScope scope;
    public final ListState listState;
    public final ValueCallback onQueryChange;
    public final MutableState focusState;
    public final SearchViewState searchState;
    public final Action onAction;
    public final Action onDismiss;

    public SearchBarContent(long color, ColumnHolder holder, ValueCallback onSearch, String query, CoroutineScope scope, ListState listState, ValueCallback onQueryChange, MutableState focusState, SearchViewState searchState, Action onAction, Action onDismiss) {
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
        // Same skip rule as the other field content: unchanged inputs plus a skipping composer
        // mean nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
        long textColor = CustomColorsDefaults.currentCustomColors(composer).textColor;
        long transparent = Color2.transparent;
        TextFieldColors colors = TextFieldDefaults.colors(textColor, CustomColorsDefaults.currentCustomColors(composer).searchFieldColor, CustomColorsDefaults.currentCustomColors(composer).searchFieldColor, this.color, transparent, transparent, CustomColorsDefaults.currentCustomColors(composer).accentColor, CustomColorsDefaults.currentCustomColors(composer).accentColor, composer);
        RoundedShape paddedValues = RoundedShapes.ofRadius(4);
        KeyboardOptions keyboardOptions = new KeyboardOptions(1, 3, 115);
        composer.startReplaceGroup(-1224400529);
        // All five captured values are compared with bitwise | so each check records its value;
        // any difference rebuilds the keyboard callback.
        boolean inputsChanged = composer.changedInstance(this.holder) | composer.changed(this.onSearch) | composer.changed(this.query) | composer.changedInstance(this.scope) | composer.changed(this.listState);
        // Copies taken before the remembered lookup so a new callback captures exactly the values
        // just compared.
        ColumnHolder columnHolder = this.holder;
        ValueCallback searchCallback = this.onSearch;
        String currentQuery = this.query;
        CoroutineScope coroutineScope = this.scope;
        ListState currentListState = this.listState;
        Object keyboardCallback = composer.rememberedValue();
        if (inputsChanged || keyboardCallback == ComposerCompanion.empty) {
            keyboardCallback = new ActionLambda(columnHolder, searchCallback, currentQuery, coroutineScope, currentListState, 4);
            composer.updateRememberedValue(keyboardCallback);
        }
        ValueCallback onKeyboardAction = (ValueCallback) keyboardCallback;
        composer.end(false);
        KeyboardActions keyboardActions = new KeyboardActions(null, onKeyboardAction, 47);
        Modifier2 fullWidth = SizeModifiers.fillWidth(1.0f);
        composer.startReplaceGroup(5004770);
        MutableState mutableState = this.focusState;
        Object focusCallback = composer.rememberedValue();
        // No change check here: the focus callback is built once per slot and keeps the first
        // focusState it saw.
        if (focusCallback == ComposerCompanion.empty) {
            focusCallback = new StateCallback(mutableState, 11);
            composer.updateRememberedValue(focusCallback);
        }
        ValueCallback onFocusEvent = (ValueCallback) focusCallback;
        composer.end(false);
        Modifier2 focusModifier = androidx.compose.ui.focus.a_2.b(fullWidth, onFocusEvent);
        // This group reuses the focus group's key; both are replace groups closed before the next
        // one opens.
        composer.startReplaceGroup(5004770);
        ValueCallback queryCallback = this.onQueryChange;
        boolean queryCallbackChanged = composer.changed(queryCallback);
        Object changeCallback = composer.rememberedValue();
        if (queryCallbackChanged || changeCallback == ComposerCompanion.empty) {
            changeCallback = new FunctionWrapper(queryCallback, 6);
            composer.updateRememberedValue(changeCallback);
        }
        ValueCallback onValueChange = (ValueCallback) changeCallback;
        composer.end(false);
        ComposableContent slotContent = CombinedData.content;
        g7Call(composer, colors, paddedValues, keyboardOptions, keyboardActions, focusModifier, onValueChange, slotContent);
        return Unit.INSTANCE;
    }

    private void g7Call(Composer composer, TextFieldColors colors, RoundedShape paddedValues, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, Modifier2 focusModifier, ValueCallback onValueChange, ComposableContent slotContent) {
        // Trailing content is remembered under a fixed key and is given the current query and
        // callbacks on each call.
        ComposableContent trailingContent = ComposableLambdaKt.rememberComposableLambda(-1545709325, new ActionSection(this.searchState, this.query, this.onAction, this.onQueryChange, this.onDismiss), composer);
        // The shown text is the query held by this object, so an edit appears only once a caller
        // supplies a new query.
        TextFields.textField(this.query, onValueChange, focusModifier, false, null, slotContent, trailingContent, null, keyboardOptions, keyboardActions, true, 0, 0, paddedValues, colors, composer, 817889280, 12582912, 1867128);
    }
}
