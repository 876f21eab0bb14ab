package player

/** The player as the home screen names it. */
typealias PlayerController = app.downloads.Player
