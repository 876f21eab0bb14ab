/*
 * Search event carrying an error message for the screen to show.
 */
package app.search

data class ShowErrorMessage(val message: String) : SearchEvent()
