package playlist.ui

/** View effect: the playlist was deleted, so its screen closes (with the PlaylistDeletedRequestCode result). */
object PlaylistDeleted : ViewEffect()
