/*
 * Suspends until a receiver takes a forgot-password event from the view model's channel.
 */
package app.login

internal suspend fun LoginViewModel.sendForgotPasswordEvent(link: String) {
    stateFlow.send(
        ForgotPasswordEvent(link)
    )
}
