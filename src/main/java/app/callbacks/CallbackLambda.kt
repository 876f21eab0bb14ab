package app.callbacks

/** A callback wrapper: kind 1 (the download dialog's confirm) runs [callback]. */
class CallbackLambda(private val kind: Int, private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
