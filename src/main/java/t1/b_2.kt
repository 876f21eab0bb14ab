package t1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** ComposableLambda(Impl) under its R8 name. */
typealias b_2 = ComposableLambda

// Its invoke overloads under R8 names (by arity), for lowered Kotlin files that import them (`import t1.*`).
/** invoke(p1, composer, changed) */
fun ComposableLambda.a(p1: Any?, composer: Composer, changed: Int): Any? = invoke(p1, composer, changed)
/** invoke(p1, p2, p3, composer, changed) */
fun ComposableLambda.h(p1: Any?, p2: Any?, p3: Any?, composer: Composer, changed: Int): Any? = invoke(p1, p2, p3, composer, changed)

/** A ComposableLambda over [block] (ComposableLambdaImpl(key, tracked, block), as R8 orders its arguments). */
fun b_2(block: Any, key: Int, tracked: Boolean): ComposableLambda = compose.lowered.Compiled.composableLambdaInstance(key, tracked, block)
