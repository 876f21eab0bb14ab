package app.autoplay

/** Where the "up next" autoplay stands: fetching the next item, fetched, counting down, or ended. */
enum class AutoplayStatus { LOADING, FETCHED, COUNTDOWN, TERMINATED }
