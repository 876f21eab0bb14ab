/*
 * Adapts untyped focus callbacks to Compose's onFocusEvent and onFocusChanged modifiers, each
 * passing the FocusState through.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

/** Compose UI's focus modifiers (FocusEventModifierKt, FocusChangedModifierKt) under their R8 name. */
object a_2 {
    /** onFocusEvent(onFocusEvent) */
    @JvmStatic fun b(modifier: Modifier, onFocusEvent: Function1<*, *>): Modifier {
        // This cast checks no type arguments, so a mismatched callback fails only when it is
        // called.
        @Suppress("UNCHECKED_CAST") val callback = onFocusEvent as (FocusState) -> Any?
        return modifier.onFocusEvent { callback(it) }
    }

    /** onFocusChanged(onFocusChanged) */
    @JvmStatic fun c(modifier: Modifier, onFocusChanged: Function1<*, *>): Modifier {
        // Unlike onFocusEvent, this callback runs only when the focus state differs from the last
        // one.
        @Suppress("UNCHECKED_CAST") val callback = onFocusChanged as (FocusState) -> Any?
        return modifier.onFocusChanged { callback(it) }
    }
}
