/*
 * Sends one event on the owner's events channel, chosen by type: Subscribe sends AuthService, and
 * Error sends ShowErrorMessage holding the string provider's string for 19. run has to be called
 * from a coroutine.
 */
package app.feed

class FeedLoadCoroutine(
    private val owner: PlaybackViewModel,
    private val type: Type
) {

    suspend fun run() {
        when (type) {
            Type.Subscribe -> {
                owner.events.send(AuthService)
            }
            Type.Error -> {
                owner.events.send(
                    ShowErrorMessage(
                        owner.stringProvider.getString(19)
                    )
                )
            }
        }
    }

    sealed class Type {
        data object Subscribe : Type()
        data object Error : Type()
    }
}
