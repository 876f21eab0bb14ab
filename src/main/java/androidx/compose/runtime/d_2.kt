package androidx.compose.runtime

/** The runtime's SnapshotStateKt under its R8 name. */
object d_2 {
    /** mutableStateOf(value) */
    @JvmStatic fun i(value: Any?): MutableState<Any?> = mutableStateOf(value)
}
