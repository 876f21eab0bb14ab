package app.layout

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * foundation's KeyboardOptions as the lowered Java fields build it: the keyboard type and ime action (their Int
 * values) with the constructor's $default mask (a set bit takes the library's default; bits 2 and 3 are these two).
 */
class KeyboardOptions(keyboardType: Int, imeAction: Int, default: Int) {
    val options = androidx.compose.foundation.text.KeyboardOptions(
        keyboardType = if (default and 4 != 0) KeyboardType.Unspecified else keyboardTypes.first { it.hashCode() == keyboardType },
        imeAction = if (default and 8 != 0) ImeAction.Unspecified else imeActions.first { it.hashCode() == imeAction },
    )

    private companion object {
        val keyboardTypes = listOf(KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number,
            KeyboardType.Phone, KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword,
            KeyboardType.Decimal)
        val imeActions = listOf(ImeAction.Unspecified, ImeAction.Default, ImeAction.None, ImeAction.Go, ImeAction.Search,
            ImeAction.Send, ImeAction.Previous, ImeAction.Next, ImeAction.Done)
    }
}

/**
 * foundation's KeyboardActions as the lowered Java fields build it: R8 kept onDone and onSearch, with the
 * constructor's $default mask over the six actions (bit 0 onDone, 4 onSearch; a set bit leaves the action out).
 */
class KeyboardActions(onDone: Function1<*, *>?, onSearch: Function1<*, *>?, default: Int) {
    @Suppress("UNCHECKED_CAST")
    val actions = androidx.compose.foundation.text.KeyboardActions(
        onDone = if (default and 1 != 0 || onDone == null) null else ({ (onDone as (KeyboardActionScope) -> Any?)(this) }),
        onSearch = if (default and 16 != 0 || onSearch == null) null else ({ (onSearch as (KeyboardActionScope) -> Any?)(this) }),
    )
}
