package app.login

import com.lansano.rap.em.app.api.entities.LoginTheme
import com.lansano.rap.em.app.api.entities.SystemColors

/**
 * isLoading and isLoadingTheme are separate flags; loginTheme and systemColors stay null until a
 * theme is applied.
 */
data class LoginViewState(
    val isLoading: Boolean,
    val isLoadingTheme: Boolean,
    val loginTheme: LoginTheme?,
    val systemColors: SystemColors?
) {
    /** The brand colours the login screen tints its controls with (the system colours' primary brand colour). */
    val accentColor get() = systemColors?.systemColorBrandPrimary

    override fun toString(): String =
        "ViewState(isLoading=$isLoading, isLoadingTheme=$isLoadingTheme, loginTheme=$loginTheme, systemColors=$systemColors)"
}
