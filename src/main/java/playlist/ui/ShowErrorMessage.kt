/*
 * View effect carrying an error message for the view to show.
 */
package playlist.ui

data class ShowErrorMessage(val message: String) : ViewEffect()
