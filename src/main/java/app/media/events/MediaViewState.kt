package app.media.events

/** The video list's state under the name that its lowered body gives it (FeedPresenter's [ViewState]). */
typealias MediaViewState = ViewState

/** The state with [message] as its error and the list's playlist set to [playlist] (ErrorConsumer's two fields). */
fun ViewState.copy(message: String?, playlist: com.lansano.rap.em.app.api.entities.EpisodePlaylist?): ViewState =
    copy(isLoading = false, error = message, episodePlaylist = playlist)
