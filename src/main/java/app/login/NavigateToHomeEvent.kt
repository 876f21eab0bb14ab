package app.login

/** A successful sign-in: the screen goes on as a signed-in start does. */
object NavigateToHomeEvent : LoginEvent() {
    override fun toString(): String = "NavigateToHome"
}
