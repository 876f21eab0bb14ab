/*
 * Carries one media item's playback details for analytics, with each field serialized by Gson
 * under the snake_case key in its annotation.
 */
package app.analytics

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * All fields are private, so they reach JSON only through serialization. isFeatured defaults to
 * false and formatsAvailable to landscape. playlistTitle, status and isDailyDose may be null.
 */
data class AnalyticsMediaProperties(
	@JsonKey("media_id")
	private val mediaId: Long,
	@JsonKey("media_type")
	private val mediaType: String,
	@JsonKey("series_type")
	private val seriesType: String,
	@JsonKey("episode_title")
	private val episodeTitle: String,
	@JsonKey("chapter_title")
	private val chapterTitle: String,
	@JsonKey("playlist_title")
	private val playlistTitle: String?,
	@JsonKey("duration")
	private val duration: Long,
	@JsonKey("current_point")
	private val currentPoint: Double,
	@JsonKey("percentage_completed")
	private val percentageCompleted: Int,
	@JsonKey("status")
	private val status: String?,
	@JsonKey("is_featured")
	private val isFeatured: Boolean = false,
	@JsonKey("size")
	private val size: String,
	@JsonKey("formats_available")
	private val formatsAvailable: String = "landscape",
	@JsonKey("is_daily_dose")
	private val isDailyDose: Boolean?
)
