/*
 * Builds coroutine dispatchers from executors in a component container, choosing the executor's
 * qualifier by index, and checks timestamp seconds and nanoseconds against fixed bounds. The four
 * companion instances cover indices 0 to 3. Each create call fetches the executor from the
 * container again and wraps it with asCoroutineDispatcher.
 */
package app.support

import app.components.ComponentContainer
import app.qualifiers.BackgroundQualifier
import app.qualifiers.BlockingQualifier
import app.qualifiers.LightweightQualifier
import app.qualifiers.UiQualifier
import app.tasks.ComponentFactory
import app.tasks.QualifiedType
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class BackgroundExecutors(
    val index : Int
): ComponentFactory {

    override fun create(container: ComponentContainer): Any {
        return when (index) {
            0 -> {
                val executor = container.get(QualifiedType(BackgroundQualifier::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            1 -> {
                val executor = container.get(QualifiedType(LightweightQualifier::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            2 -> {
                val executor = container.get(QualifiedType(BlockingQualifier::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }

            else -> {
                // Any index other than 0, 1 or 2, for example 7, also falls through to the UI
                // executor.
                val executor = container.get(QualifiedType(UiQualifier::class.java, Executor::class.java))
                executor.asCoroutineDispatcher()
            }
        }
    }

    companion object {
        val BACKGROUND_EXECUTOR = BackgroundExecutors(0)

        val LIGHTWEIGHT_EXECUTOR = BackgroundExecutors(1)

        val BLOCKING_EXECUTOR = BackgroundExecutors(2)

        val UI_EXECUTOR = BackgroundExecutors(3)

        @JvmStatic
        fun checkRange(nanoseconds: Int, seconds: Long) {
            // Both bounds are inclusive; a call like checkRange(1_000_000_000, 0) fails here with
            // IllegalArgumentException before seconds are checked.
            require(nanoseconds in 0..999_999_999) {
                "Timestamp nanoseconds out of range: $nanoseconds"
            }
            require(seconds in -62_135_596_800..253_402_300_799) {
                "Timestamp seconds out of range: $seconds"
            }
        }
    }
}
