package app.episodes2

/** Asks the episodes screen to show the actions of the episode [episodeId]. */
data class EpisodeActionEvent(val episodeId: String) : UiEvent()
