package app.media.events

// The video tab's view model's members under the names its handlers read (another version's).

/** The current state. */
val VideoViewModel.state: VideoViewState get() = value
/** The repository. */
val VideoViewModel.apiService get() = firestoreService
val VideoViewModel.schedulerProvider get() = schedulersProvider
