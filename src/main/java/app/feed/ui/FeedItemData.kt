/*
 * Holds one feed item's display values: four flags, date and duration text, progress, an optional
 * download state and a download fraction.
 */
package app.feed.ui

data class FeedItemData(
    val isFavorite: Boolean,
    val isPlayed: Boolean,
    val isPlaying: Boolean,
    val isStarted: Boolean,
    val publishedDate: String,
    val duration: String,
    val progress: Int,
    val downloadState: Int?,
    val downloadProgress: Float,
);
