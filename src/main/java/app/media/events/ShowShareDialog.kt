/*
 * UI event asking the screen to open a share dialog for a URL.
 */
package app.media.events

data class ShowShareDialog(
    val shareUrl: String
) : UiEvent()
