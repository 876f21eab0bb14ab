package app.episodes2

/** loadPlaylist's event: its argument is a failed playlist change's message, which the screen shows (ShowErrorMessage2). */
typealias LoadPlaylistEvent = ShowErrorMessage2
