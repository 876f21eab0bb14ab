/*
 * UI event asking the screen to show a share dialog for shareUrl.
 */
package app.episodes2

data class ShowShareDialog(
    val shareUrl: String
) : UiEvent()
