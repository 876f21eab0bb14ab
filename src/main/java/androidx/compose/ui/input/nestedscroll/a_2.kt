package androidx.compose.ui.input.nestedscroll

import androidx.compose.ui.Modifier

/** ui's NestedScrollModifierKt under its R8 name. */
object a_2 {
    /** Modifier.nestedScroll(connection, dispatcher) */
    @JvmStatic fun a(modifier: Modifier, connection: NestedScrollConnection, dispatcher: NestedScrollDispatcher?): Modifier =
        modifier.nestedScroll(connection, dispatcher)
}
