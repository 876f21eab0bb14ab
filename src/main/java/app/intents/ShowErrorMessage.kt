/*
 * View action carrying one error message string for the screen.
 */
package app.intents

data class ShowErrorMessage(val message: String) : ViewAction()
