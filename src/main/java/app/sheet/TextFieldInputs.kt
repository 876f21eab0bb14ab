package app.sheet

import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.layout.KeyboardActions
import app.layout.KeyboardOptions
import compose.lowered.callComposable
import compose.lowered.callComposableValue
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/** material3's TextFieldDefaults under an invented holder; colours come packed. */
object TextFieldDefaults {
    /**
     * TextFieldDefaults.colors with the colours R8 kept, in its order: the text, the focused and unfocused containers,
     * the cursor, the focused and unfocused indicators, the focused and unfocused trailing icons.
     */
    @JvmStatic fun colors(
        textColor: Long, focusedContainerColor: Long, unfocusedContainerColor: Long, cursorColor: Long,
        focusedIndicatorColor: Long, unfocusedIndicatorColor: Long, focusedTrailingIconColor: Long,
        unfocusedTrailingIconColor: Long, composer: Composer,
    ): TextFieldColors = callComposableValue(composer) {
        androidx.compose.material3.TextFieldDefaults.colors(
            focusedTextColor = colorOf(textColor),
            unfocusedTextColor = colorOf(textColor),
            focusedContainerColor = colorOf(focusedContainerColor),
            unfocusedContainerColor = colorOf(unfocusedContainerColor),
            cursorColor = colorOf(cursorColor),
            focusedIndicatorColor = colorOf(focusedIndicatorColor),
            unfocusedIndicatorColor = colorOf(unfocusedIndicatorColor),
            focusedTrailingIconColor = colorOf(focusedTrailingIconColor),
            unfocusedTrailingIconColor = colorOf(unfocusedTrailingIconColor),
        )
    }
}

/** material3's TextFieldKt under an invented holder. */
object TextFields {
    /**
     * TextField(value, onValueChange, modifier, enabled, label, placeholder, trailingIcon, supportingText,
     * keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, colors), the parameters R8 kept, with the
     * library's $default mask over its 23 (bits 0-2 value, onValueChange, modifier; 3 enabled, 6 label, 7 placeholder,
     * 9 trailingIcon, 12 supportingText, 15 keyboardOptions, 16 keyboardActions, 17 singleLine, 18 maxLines,
     * 19 minLines, 21 shape, 22 colors); a set bit takes the library's default.
     */
    @JvmStatic fun textField(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, label: Any?, placeholder: Any?,
        trailingIcon: Any?, supportingText: Any?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer,
        changed: Int, changed1: Int, default: Int,
    ) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        @Suppress("UNCHECKED_CAST") val onChange = onValueChange as (String) -> Any?
        callComposable(composer, 0) {
            val defaultShape = androidx.compose.material3.TextFieldDefaults.shape
            val defaultColors = androidx.compose.material3.TextFieldDefaults.colors()
            TextField(
                value = value,
                onValueChange = { onChange(it) },
                modifier = if (has(2)) modifier!! else Modifier,
                enabled = if (has(3)) enabled else true,
                label = if (has(6)) lambdaOf<(@Composable () -> Unit)?>(label) else null,
                placeholder = if (has(7)) lambdaOf<(@Composable () -> Unit)?>(placeholder) else null,
                trailingIcon = if (has(9)) lambdaOf<(@Composable () -> Unit)?>(trailingIcon) else null,
                supportingText = if (has(12)) lambdaOf<(@Composable () -> Unit)?>(supportingText) else null,
                keyboardOptions = if (has(15)) keyboardOptions!!.options else androidx.compose.foundation.text.KeyboardOptions.Default,
                keyboardActions = if (has(16)) keyboardActions!!.actions else androidx.compose.foundation.text.KeyboardActions.Default,
                singleLine = if (has(17)) singleLine else false,
                maxLines = if (has(18)) maxLines else if (singleLine) 1 else Int.MAX_VALUE,
                minLines = if (has(19)) minLines else 1,
                shape = if (has(21)) shape!! else defaultShape,
                colors = if (has(22)) colors!! else defaultColors,
            )
        }
    }
}
