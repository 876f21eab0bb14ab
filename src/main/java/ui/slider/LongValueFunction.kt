/*
 * A one-argument callback that turns its value into a Long and stores it through
 * SliderState.setAnchorValue for the bound index; both kind branches do the same.
 */
package ui.slider

import hr.ValueCallback

class LongValueFunction(val owner: SliderState, val index: Int, val kind: Int) :
    kotlin.jvm.internal.Lambda<Any?>(1), ValueCallback {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not a Number throws ClassCastException.
                val longValue = (value as Number).toLong()
                return SliderState.setAnchorValue(owner, index, longValue)
            }
            else -> {
                val longValue = (value as Number).toLong()
                return SliderState.setAnchorValue(owner, index, longValue)
            }
        }
    }
}
