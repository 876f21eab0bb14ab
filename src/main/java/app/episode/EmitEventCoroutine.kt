/*
 * Sends one event on the view model's queryChannel and suspends until it goes through. Kinds 0 and
 * 1 both send ShowShareDialog; any other kind, such as 2 from showErrorMessage, sends
 * ShowErrorMessage.
 */
package app.episode

suspend fun emitEventCoroutine(viewModel: EpisodeViewModel, message: String, kind: Int) : Unit {
    when (kind) {
        0 -> {
            val shareContent = message
            viewModel.queryChannel.send(ShowShareDialog(shareContent))
        }

        1 -> {
            val shareContent = message
            viewModel.queryChannel.send(ShowShareDialog(shareContent))
        }
        else -> {
            val errorMessage = message
            viewModel.queryChannel.send(ShowErrorMessage(errorMessage))
        }
    }
}
