/*
 * Draws a full-width text field whose text is read from textState rather than from a fixed string,
 * styled with the theme's field color. It remembers three callbacks in the composer: a keyboard
 * action built from the focus manager, onChange and textState; a focus-change handler around
 * onFocus; and a value-change handler around onChange and textState. Each is rebuilt only when its
 * checked inputs change or nothing is remembered yet. A trailing slot built from the same
 * callback, focus manager and text state completes the field.
 */
package app.callout.ui;

import app.dispatch.FocusChangeCallback;
import app.dispatch.KeyboardCallback;
import app.dispatch2.FeedItemActionHandler;
import app.layout.KeyboardActions;
import app.layout.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import app.sheet.TextFieldDefaults;
import app.sheet.TextFields;
import app.theme.AppTheme;
import composable.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import graphics.Color2;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.Modifier;
import modifier.ModifierCompanion;
import androidx.compose.runtime.Composer;
import runtime.ComposerCompanion;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;
import shape.RoundedShapes;

public final class TextFieldContent implements Function2 {
    public final long color;
    public final FocusManager holder;
    public final Function1 onChange;
    public final Function0 onFocus;
    public final MutableState textState;

    public TextFieldContent(long color, FocusManager holder, Function1 onChange, Function0 onFocus, MutableState textState) {
        this.color = color;
        this.holder = holder;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips drawing when the low two flag bits equal 2 and the composer permits skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        TextFieldDefaults textFieldDefaults = TextFieldDefaults.INSTANCE;
        long textColor = AppTheme.colors(composer).getTextColor();
        long transparent = Color2.transparent;
        TextFieldColors colors = TextFieldDefaults.colors(textColor, AppTheme.colors(composer).getFieldColor(), AppTheme.colors(composer).getFieldColor(), this.color, transparent, transparent, AppTheme.colors(composer).getAccentColor(), AppTheme.colors(composer).getAccentColor(), composer);
        Shape paddedValues = RoundedShapes.ofRadius(4);
        KeyboardOptions keyboardOptions = new KeyboardOptions(1, 3, 115);
        composer.startReplaceGroup(-1746271574);
        // textState is left out of the check because the final field holds the same MutableState
        // instance for the life of this object, so only holder and onChange decide whether the
        // callback is rebuilt.
        boolean keyboardInputsChanged = composer.changedInstance(this.holder) | composer.changed(this.onChange);
        Object keyboardCallback = composer.rememberedValue();
        if (keyboardInputsChanged || keyboardCallback == ComposerCompanion.empty) {
            keyboardCallback = new KeyboardCallback(this.holder, this.onChange, this.textState, 25);
            composer.updateRememberedValue(keyboardCallback);
        }
        Function1 onKeyboardAction = (Function1) keyboardCallback;
        composer.endReplaceGroup();
        KeyboardActions keyboardActions = new KeyboardActions(null, onKeyboardAction, 47);
        Modifier fullWidth = androidx.compose.foundation.layout.c_2.c(ModifierCompanion.instance, 1.0f);
        composer.startReplaceGroup(5004770);
        boolean focusCallbackChanged = composer.changed(this.onFocus);
        Object focusCallback = composer.rememberedValue();
        // Rebuilt whenever onFocus is a different value, or on first composition.
        if (focusCallbackChanged || focusCallback == ComposerCompanion.empty) {
            focusCallback = new FocusChangeCallback(6, this.onFocus);
            composer.updateRememberedValue(focusCallback);
        }
        Function1 onFocusChanged = (Function1) focusCallback;
        composer.endReplaceGroup();
        Modifier focusModifier = androidx.compose.ui.focus.a_2.c(fullWidth, onFocusChanged);
        composer.startReplaceGroup(-1633490746);
        boolean changeCallbackChanged = composer.changed(this.onChange);
        Object changeCallback = composer.rememberedValue();
        if (changeCallbackChanged || changeCallback == ComposerCompanion.empty) {
            changeCallback = new FeedItemActionHandler(this.onChange, this.textState, 5);
            composer.updateRememberedValue(changeCallback);
        }
        Function1 onValueChange = (Function1) changeCallback;
        composer.endReplaceGroup();
        // The shown text is read from textState during composition, so writes to that state
        // through the callbacks show up on the next recomposition.
        TextFields.textField((String) this.textState.getValue(), onValueChange, focusModifier, false, null, FieldSlots.content, ComposableLambdaKt.rememberComposableLambda(748356649, new ComposeLambda(this.onChange, this.holder, this.textState, 6), composer), null, keyboardOptions, keyboardActions, true, 0, 0, paddedValues, colors, composer, 817889280, 12582912, 1867128);
        return Unit.INSTANCE;
    }
}
