package app.runtime

/** DisposableEffectScope under an invented name. */
typealias DisposableScope = androidx.compose.runtime.DisposableEffectScope
