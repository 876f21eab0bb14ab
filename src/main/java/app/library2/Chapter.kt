package app.library2

import app.firestore.FirestoreQueries

/**
 * Holds a chapter id together with the id of its episode.
 */
data class Chapter(
  val chapterId: String,
  val episodeId: String,
) : FirestoreQueries(29)
