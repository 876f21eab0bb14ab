package app.playback.actions

/** Something the user asks of one chapter: play, download, favorite, share, playlist, status. */
abstract class ChapterAction
