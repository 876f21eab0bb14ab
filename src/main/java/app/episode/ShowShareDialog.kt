/*
 * View event carrying the text to share; emitEventCoroutine sends it for kinds 0 and 1.
 */
package app.episode

data class ShowShareDialog(
    val shareUrl: String
) : ViewEvent()
