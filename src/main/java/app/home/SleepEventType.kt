package app.home

/** The dashboard's events that HomeViewModelSubscriber sends (its Boolean false: UNAVAILABLE). */
enum class SleepEventType {
    UNAVAILABLE,
}
