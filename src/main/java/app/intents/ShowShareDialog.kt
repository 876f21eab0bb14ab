/*
 * View action carrying the URL to offer in a share dialog.
 */
package app.intents

data class ShowShareDialog(val shareUrl: String) : ViewAction()
