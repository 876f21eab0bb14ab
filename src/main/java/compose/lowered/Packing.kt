@file:JvmName("Lowered")
package compose.lowered

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

// Lowered code passes value classes as what they wrap: Color and TextUnit as Long, Dp as Float. These
// convert between the two with public API only (TextUnit's packing is the library's: type in the high
// word, the float's bits in the low word).

fun colorOf(packed: Long): Color = Color(packed.toULong())
fun Color.packed(): Long = value.toLong()

fun textUnitOf(packed: Long): TextUnit {
    val value = Float.fromBits((packed and 0xFFFFFFFFL).toInt())
    return when (packed ushr 32) {
        1L -> TextUnit(value, TextUnitType.Sp)
        2L -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }
}
fun TextUnit.packed(): Long {
    val high = when (type) { TextUnitType.Sp -> 1L shl 32; TextUnitType.Em -> 2L shl 32; else -> 0L }
    return high or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Invokes a composable lambda with an explicit composer, as compiled code invokes content lambdas. */
@Suppress("UNCHECKED_CAST")
fun callComposable(composer: androidx.compose.runtime.Composer, changed: Int, block: @androidx.compose.runtime.Composable () -> Unit) {
    (block as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, changed)
}

/** Same, for a composable that returns a value (such lambdas are not restartable, so they are plain functions). */
@Suppress("UNCHECKED_CAST")
fun <T> callComposableValue(composer: androidx.compose.runtime.Composer, block: @androidx.compose.runtime.Composable () -> T): T =
    (block as (androidx.compose.runtime.Composer, Int) -> T).invoke(composer, 0)

/**
 * Composer.shouldExecute, which compiled code of runtime 1.8 and later calls and runtime 1.7.6 lacks: without
 * pausable composition it is "run the body when a parameter changed or the composer may not skip".
 */
fun androidx.compose.runtime.Composer.shouldExecute(parametersChanged: Boolean, flags: Int): Boolean =
    parametersChanged || !skipping

/**
 * [value] as the composable function type the caller expects, unchecked. A plain `as` to a function type checks the
 * arity with Kotlin's intrinsic, which takes a ComposableLambda (a Function2 to Function21 at once) for a Function2;
 * this cast only makes the JVM check the interface.
 */
@Suppress("UNCHECKED_CAST")
fun <T> lambdaOf(value: Any?): T = value as T
