package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.util.Consumer

/**
 * Adapts a Compose MutableState into a Consumer, so each accepted value replaces the state's
 * value.
 */
class StateSetter(val state: MutableState<Any>) : Consumer<Any> {

    /**
     * Starts from false when no state is given.
     */
    constructor() : this(mutableStateOf<Any>(false))

    override fun accept(it: Any) {
        state.value = it
    }
}
