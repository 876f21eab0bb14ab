/*
 * Event asking the UI to show an error snackbar with message.
 */
package app.library2

data class ShowErrorSnackBar(
  val message: String,
) : PlaylistsEvent()
