/*
 * View event carrying an error text; emitEventCoroutine sends it for kinds other than 0 and 1.
 */
package app.episode

data class ShowErrorMessage(
    val message: String
) : ViewEvent()
