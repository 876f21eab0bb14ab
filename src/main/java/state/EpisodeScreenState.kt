package state

/** A program's section (app.episodes2.Section) as EpisodePlaylistsContent names it. */
typealias EpisodeScreenState = app.episodes2.Section
