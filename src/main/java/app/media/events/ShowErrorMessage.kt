/*
 * UI event carrying a message for the screen to show as an error.
 */
package app.media.events

data class ShowErrorMessage(
    val message: String
) : UiEvent()
