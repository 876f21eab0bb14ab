package viewmodel

/** The video list's state (FeedPresenter's), under the name its fragment gives it. */
typealias VideoListViewState = app.media.events.ViewState
