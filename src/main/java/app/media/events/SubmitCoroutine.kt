package app.media.events

/** Sends a one-off event carrying [text] to the presenter's event channel. */
class SubmitCoroutine(
    val presenter: FeedPresenter,
    val text: String,
    val kind: Int
) {

    suspend fun submit() {
        // Kinds 0 and 1 both open the share dialog; every other kind sends the text as an error.
        when (kind) {
            0, 1 -> {
                presenter.channel.a(ShowShareDialog(text))
            }
            else -> {
                presenter.channel.a(ShowErrorMessage(text))
            }
        }
    }
}
