package androidx.compose.runtime

/** R8 hub of the runtime's snapshot state functions. */
object d_2 {
    /** mutableStateOf(value) */
    @JvmStatic fun i(value: Any?): MutableState<Any?> = mutableStateOf(value)
}
