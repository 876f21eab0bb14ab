package app.feed.ui

import androidx.compose.runtime.MutableState

/**
 * The kinds of app/feed/ui/BooleanSetterLambda.java that the video screens use (that file's kinds 24 to 26 hand on
 * foundation internals, so it stays out): mode 12 flips the state, mode 28 sets it true, every other mode sets it
 * false (mode 9 closes the video list's menu).
 */
class BooleanSetterLambda(@JvmField val state: MutableState<Any?>, @JvmField val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            12 -> state.value = !(state.value as Boolean)
            28 -> state.value = true
            else -> state.value = false
        }
        return Unit
    }
}
