package format

/** The loader's name for one program type's paged episodes (kind 2), as the playback preparer loads them. */
typealias DateFormatter = app.feed.ui2.ObservableObjectById
