/*
 * Login event carrying a message to show; toString labels it ShowErrorMessage.
 */
package app.login

data class ShowErrorMessageEvent(val message: String) : LoginEvent() {
    override fun toString(): String = "ShowErrorMessage(message=$message)"
}
