package app.downloads

/** How much of the player shows: none, the mini player above the bar, or the full player. */
enum class PlayerStatus { HIDDEN, MINI, OPEN }
