package app.intents

import app.episodes2.FeedPlayerViewModel

/** A reference to the view model's showErrorMessage, as StorageCheckAction builds it: a failed download's message. */
class FunctionReferenceCallback(
    arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        (receiver as FeedPlayerViewModel).showErrorMessage(message as String)
        return Unit
    }
}
