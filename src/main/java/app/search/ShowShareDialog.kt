/*
 * Search event opening the share dialog with the given share URL.
 */
package app.search

data class ShowShareDialog(val shareUrl: String) : SearchEvent()
