/*
 * Login event carrying the link to open; toString labels it ForgotPassword.
 */
package app.login

data class ForgotPasswordEvent(val link: String) : LoginEvent() {
    override fun toString(): String = "ForgotPassword(link=$link)"
}
