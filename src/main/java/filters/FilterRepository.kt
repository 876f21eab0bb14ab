package filters

/** The video list's filter source: the player, whose states the list follows (the list's view model's filterSource). */
typealias FilterRepository = app.playback.PlayerViewModel

/** The player's states, as the list reads them. */
val FilterRepository.queryChanges get() = stateSubject
