package androidx.compose.foundation.lazy

/** foundation's LazyItemScope under its R8 name. */
typealias a_2 = LazyItemScope
