package h0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import compose.lowered.lambdaOf

/**
 * foundation's LazyListScope under its R8 name, as lowered code calls its members statically (Kotlin files that
 * use h0.g_2 as a type name LazyListScope).
 */
@Suppress("UNCHECKED_CAST")
object g_2 {
    /** scope.item(key, contentType, content) with its $default mask (bit 0 key, bit 1 contentType); R8 kept contentType. */
    @JvmStatic fun e(scope: LazyListScope, contentType: Any?, content: Function3<*, *, *, *>, default: Int) =
        scope.item(null, if (default and 2 != 0) null else contentType, lambdaOf<@Composable LazyItemScope.() -> Unit>(content))

    /** scope.items(count, key, contentType, itemContent) */
    @JvmStatic fun f(scope: LazyListScope, count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Function4<*, *, *, *, *>) =
        scope.f(count, key, contentType, itemContent)
}

/** LazyListScope.items(count, key, contentType, itemContent) under its R8 name (`import h0.f`). */
@Suppress("UNCHECKED_CAST")
fun LazyListScope.f(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Function4<*, *, *, *, *>) =
    items(count, key as ((Int) -> Any)?, contentType as (Int) -> Any?, lambdaOf<@Composable LazyItemScope.(Int) -> Unit>(itemContent))
