package app.callout.ui;

import app.coroutine.ComposeLambda;
import app.dispatch.FocusChangeCallback;
import app.dispatch.KeyboardCallback;
import app.dispatch2.FeedItemActionHandler;
import app.layout.KeyboardActions;
import app.layout.KeyboardOptions;
import app.sheet.TextFieldColors;
import app.sheet.TextFieldDefaults;
import app.sheet.TextFields;
import app.theme.CustomColorsDefaults;
import composable.ComposableLambdaKt;
import core.Unit;
import functions.Action;
import functions.TwoArgAction;
import functions.ValueCallback;
import graphics.Color2;
import input.ColumnHolder;
import modifier.Modifier2;
import modifier.ModifierCompanion;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.MutableState;
import shape.RoundedShape;
import shape.RoundedShapes;

/**
 * Composable body of a themed single text field bound to textState; each callback it builds is
 * remembered so recompositions reuse the same instances.
 */
public final class TextFieldContent implements TwoArgAction {
    public final long color;
    public final ColumnHolder holder;
    public final ValueCallback onChange;
    public final Action onFocus;
    public final MutableState textState;

    public TextFieldContent(long color, ColumnHolder holder, ValueCallback onChange, Action onFocus, MutableState textState) {
        this.color = color;
        this.holder = holder;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the caller marks its inputs unchanged and the composer allows skipping, the
        // previous output is kept and nothing below runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
        long textColor = CustomColorsDefaults.currentCustomColors(composer).textColor;
        long transparent = Color2.transparent;
        TextFieldColors colors = TextFieldDefaults.colors(textColor, CustomColorsDefaults.currentCustomColors(composer).fieldColor, CustomColorsDefaults.currentCustomColors(composer).fieldColor, this.color, transparent, transparent, CustomColorsDefaults.currentCustomColors(composer).accentColor, CustomColorsDefaults.currentCustomColors(composer).accentColor, composer);
        RoundedShape paddedValues = RoundedShapes.ofRadius(4);
        KeyboardOptions keyboardOptions = new KeyboardOptions(1, 3, 115);
        composer.startReplaceGroup(-1746271574);
        // Bitwise | rather than || so both checks always run; each changed call records the
        // current value for the next comparison.
        boolean keyboardInputsChanged = composer.changedInstance(this.holder) | composer.changed(this.onChange);
        Object keyboardCallback = composer.rememberedValue();
        // Rebuilt only when holder or onChange differ or the slot is still empty; textState is
        // captured but not compared.
        if (keyboardInputsChanged || keyboardCallback == ComposerCompanion.empty) {
            keyboardCallback = new KeyboardCallback(this.holder, this.onChange, this.textState, 25);
            composer.updateRememberedValue(keyboardCallback);
        }
        ValueCallback onKeyboardAction = (ValueCallback) keyboardCallback;
        // Each startReplaceGroup here is closed before the next one opens, keeping the composer's
        // groups balanced.
        composer.end(false);
        KeyboardActions keyboardActions = new KeyboardActions(null, onKeyboardAction, 47);
        Modifier2 fullWidth = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f);
        composer.startReplaceGroup(5004770);
        boolean focusCallbackChanged = composer.changed(this.onFocus);
        Object focusCallback = composer.rememberedValue();
        if (focusCallbackChanged || focusCallback == ComposerCompanion.empty) {
            focusCallback = new FocusChangeCallback(6, this.onFocus);
            composer.updateRememberedValue(focusCallback);
        }
        ValueCallback onFocusChanged = (ValueCallback) focusCallback;
        composer.end(false);
        Modifier2 focusModifier = androidx.compose.ui.focus.a_2.c(fullWidth, onFocusChanged);
        composer.startReplaceGroup(-1633490746);
        boolean changeCallbackChanged = composer.changed(this.onChange);
        Object changeCallback = composer.rememberedValue();
        if (changeCallbackChanged || changeCallback == ComposerCompanion.empty) {
            changeCallback = new FeedItemActionHandler(this.onChange, this.textState, 5);
            composer.updateRememberedValue(changeCallback);
        }
        ValueCallback onValueChange = (ValueCallback) changeCallback;
        composer.end(false);
        // The shown text is read from textState, so a write to that state recomposes this field.
        TextFields.textField((String) this.textState.getValue(), onValueChange, focusModifier, false, null, FieldSlots.content, ComposableLambdaKt.rememberComposableLambda(748356649, new ComposeLambda(this.onChange, this.holder, this.textState, 6), composer), null, keyboardOptions, keyboardActions, true, 0, 0, paddedValues, colors, composer, 817889280, 12582912, 1867128);
        return Unit.INSTANCE;
    }
}
