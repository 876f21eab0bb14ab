package download

/** The storage permission request a list's downloads go through, as the carousel list names it. */
typealias DownloadActions = app.push.CoroutineHost
