package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** BoxScopeInstance under its R8 name. */
object b_2 {
    @JvmField val a: BoxScope = compose.lowered.Compiled.boxScope()
}

/** BoxScope's Modifier.align(alignment) under its R8 name (`import androidx.compose.foundation.layout.a`). */
fun BoxScope.a(modifier: Modifier, alignment: Alignment): Modifier = with(this) { modifier.align(alignment) }
