package app.profile.model

/** Whether the user is signed in, under the key "logged_in". */
data class LoginStatusEvent(val isLoggedIn: Boolean) : ProfileField("logged_in")
