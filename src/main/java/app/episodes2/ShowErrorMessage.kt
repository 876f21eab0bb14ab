/*
 * UI event carrying an error message for the screen to show.
 */
package app.episodes2

data class ShowErrorMessage(
    val message: String
) : UiEvent()
