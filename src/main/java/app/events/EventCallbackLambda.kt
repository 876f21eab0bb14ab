package app.events

/** A view-model event callback: kind 4 (the download dialog's) closes the dialog through [onDismiss] on any event. */
class EventCallbackLambda(private val kind: Int, private val onDismiss: () -> Unit) : (Any?) -> Unit {
    override fun invoke(event: Any?) = onDismiss()
}
