/*
 * A feed event that carries message text; FeedLoadCoroutine sends it for Type.Error.
 */
package app.feed

data class ShowErrorMessage(
    val message: String
) : FeedEvent()
