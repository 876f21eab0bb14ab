package app.search

class FetchSuspendLambda(
    val viewModel: SearchViewModel,
    val query: String,
    val kind: Int,
) {

    /**
     * Channel() has no buffer, so send waits until a collector of eventFlow takes the message.
     */
    suspend fun invoke() {
        var msg: Any
        val channel = viewModel.eventChannel
        when (kind) {
            0 -> {
                msg = ShowShareDialog(query)
                channel.send(msg)
            }
            else -> {
                msg = ShowErrorMessage(query)
                channel.send(msg)
            }
        }
    }
}
