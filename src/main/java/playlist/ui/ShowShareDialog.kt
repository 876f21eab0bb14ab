/*
 * View effect carrying a share URL for the view's share dialog.
 */
package playlist.ui

data class ShowShareDialog(val shareUrl: String) : ViewEffect()
