package functions

import androidx.compose.runtime.Composer

// Function types under invented names, as lowered Kotlin files name them.

/** A function of one argument (a draw block, for one). */
typealias Action<T> = (T) -> Unit
/** A function of no arguments (a click or retry action). */
typealias NoArgAction = () -> Unit
/** A composable lambda's body in its compiled form: the scope, the composer and the changed flags. */
typealias ComposableContent<T> = (T, Composer, Int) -> Unit
/** A function of two arguments (a row's tap with its item and a flag). */
typealias TwoArgAction<A, B> = (A, B) -> Unit
