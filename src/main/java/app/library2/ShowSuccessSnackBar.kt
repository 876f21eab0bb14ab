package app.library2

/** Event asking the screen to confirm that the item was added. */
object ShowSuccessSnackBar : PlaylistsEvent()
