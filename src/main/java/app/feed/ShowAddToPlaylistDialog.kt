/*
 * A feed event that carries an episode id and an optional chapter id.
 */
package app.feed

data class ShowAddToPlaylistDialog(
    val episodeId: String,
    val chapterId: String?
) : FeedEvent()
