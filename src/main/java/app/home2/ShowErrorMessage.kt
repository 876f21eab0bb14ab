/*
 * A feed UI event carrying one message; data class equality compares it.
 */
package app.home2

data class ShowErrorMessage(
    val message: String
) : FeedUiEvent()
