package app.episodes2

/** Asks the episode screen to open the playlist [playlist]. */
data class LoadPlaylistEvent(val playlist: String) : UiEvent()
