package androidx.compose.runtime

/** runtime's SnapshotStateKt under its R8 name. */
object d_2 {
    /** mutableStateOf(value) (structural equality) */
    @JvmStatic fun i(value: Any?): MutableState<Any?> = mutableStateOf(value)
}
