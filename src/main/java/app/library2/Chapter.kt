/*
 * Data holder pairing a chapter id with its episode id.
 */
package app.library2

data class Chapter(
  val chapterId: String,
  val episodeId: String,
) : FirestoreQueries(29)
