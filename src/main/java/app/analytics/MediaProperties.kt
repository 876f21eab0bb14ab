/*
 * Builds the analytics properties of one media item, either from an episode or from a full
 * chapter. Each builder finds the media by id, reads its position, progress and status from the
 * player state, and checks whether any daily dose playlist holds it. A builder returns null when
 * the media id is not found. The episode path also builds a display title from the chapter title
 * and a commentary or extra suffix.
 */
@file:JvmName("MediaProperties")

package app.analytics

import app.downloads.PlayerState
import app.playback.actions.findChapterByMediaId
import app.playback.actions.getPlaybackStatus
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FullChapter
import app.util4.formatBytes

fun episodeMediaProperties(
    episode: Episode,
    mediaId: Long,
    playerState: PlayerState,
    dailyDosePlaylists: List<EpisodePlaylist>,
    source: String?
): AnalyticsMediaProperties? {
    val playBacks = playerState.playbacksByMediaId
    val chapter = episode.findChapterByMediaId(mediaId)
    val media = chapter?.media?.firstOrNull { it.id == mediaId }
    val statusType = if (media != null) media.getPlaybackStatus(playerState).type else null
    var truncatedTitle = ""
    val playbackStatus = statusType ?: ""
    val mediaChapter = episode.findChapterByMediaId(mediaId)
    // An empty playlist list becomes null, so inDailyDose is null rather than false; otherwise it
    // is true when any playlist item's media has mediaId.
    val playlists = if (dailyDosePlaylists.isEmpty()) null else dailyDosePlaylists
    val inDailyDose: Boolean? = playlists
        ?.flatMap { it.items }
        ?.flatMap { it.media }
        ?.any { it.id == mediaId }
    if (mediaChapter != null && media != null) {
        val mediaType = media.type
        val programType = episode.programType
        val title = episode.title
        // The chapters are searched again for the one that holds mediaId. The media!! throws if a
        // chapter checked before the match has null media.
        val containingChapter = episode.chapters.firstOrNull { candidate ->
            candidate.media!!.any { it.id == mediaId }
        }
        val containingMedia = containingChapter?.media?.firstOrNull { it.id == mediaId }
        // A null chapter or title turns into the text "null" here, not an empty string.
        var chapterTitle = (containingChapter?.title).toString()
        val suffix: String
        // Non-primary media gets " <editionTitle> Commentary", a chapter with extras gets "
        // Extra", and anything else gets no suffix, which leaves the title untouched.
        if (containingMedia != null && !containingMedia.isPrimary) {
            suffix = " " + containingMedia.editionTitle + " Commentary"
        } else if (containingChapter != null && !containingChapter.extras.isEmpty()) {
            suffix = " Extra"
        } else {
            suffix = ""
        }
        if (suffix.length > 0) {
            // Shortens the chapter title word by word so that title and suffix fit in 1024 characters.
            var maxLength = 1024 - suffix.length
            if (maxLength <= 1) {
                maxLength = 1
            }
            // With " Extra" (6 characters), maxLength is 1018, so a word is added only while the
            // current length plus the word's length is at most 1017, which leaves room for the
            // space. A word that does not fit is skipped, but a later shorter word can still be
            // added. The first word is always kept whole.
            chapterTitle.split(" ").forEach { word ->
                if (truncatedTitle.length == 0) {
                    truncatedTitle = word
                } else {
                    val length = word.length
                    if (truncatedTitle.length + length <= maxLength - 1) {
                        truncatedTitle = truncatedTitle + " " + word
                    }
                }
            }
            // When no word was dropped, the rebuilt title is kept; otherwise an ellipsis marks the
            // cut.
            if (chapterTitle == truncatedTitle) {
                chapterTitle = truncatedTitle
            } else {
                chapterTitle = truncatedTitle + "\u2026"
            }
        }
        val displayTitle = chapterTitle + suffix
        val duration = media.duration
        val playBack = playBacks[media.id]
        // The position is 0.0 when the player has no playback for this media.
        val currentPoint = if (playBack != null) playBack.currentPoint else 0.0
        val currentProgress = media.getCurrentProgress(playBacks)
        val fileSize = media.fileSize.formatBytes()
        return AnalyticsMediaProperties(
            mediaId, mediaType, programType, title, displayTitle, source, duration, currentPoint,
            currentProgress, playbackStatus, size = fileSize, isDailyDose = inDailyDose
        )
    }
    return null
}

fun chapterMediaProperties(
    chapter: FullChapter,
    mediaId: Long,
    playerState: PlayerState,
    dailyDosePlaylists: List<EpisodePlaylist>,
    source: String?
): AnalyticsMediaProperties? {
    val playBacks = playerState.playbacksByMediaId
    // The media!! throws when the chapter's media list is null.
    val media = chapter.media!!.firstOrNull { it.id == mediaId }
    val statusType = if (media != null) media.getPlaybackStatus(playerState).type else null
    val playbackStatus = statusType ?: ""
    val playlists = if (dailyDosePlaylists.isEmpty()) null else dailyDosePlaylists
    val inDailyDose: Boolean? = playlists
        ?.flatMap { it.items }
        ?.flatMap { it.media }
        ?.any { it.id == mediaId }
    if (media != null) {
        val playBack = playBacks[media.id]
        return AnalyticsMediaProperties(
            mediaId, media.type, chapter.programType, chapter.episodeTitle,
            chapter.title, source, media.duration,
            if (playBack != null) playBack.currentPoint else 0.0,
            media.getCurrentProgress(playBacks), playbackStatus, size = media.fileSize.formatBytes(), isDailyDose = inDailyDose
        )
    }
    return null
}

fun chapterMediaPropertiesDefault(
    chapter: FullChapter,
    mediaId: Long,
    playerState: PlayerState,
    source: String?,
    defaultMask: Int
): AnalyticsMediaProperties? {
    // Bit 3 (value 8) of defaultMask means the source took its default, so it becomes null. No
    // playlists are passed, so isDailyDose comes out null.
    val resolvedSource = if ((defaultMask and 8) != 0) null else source
    return chapterMediaProperties(chapter, mediaId, playerState, emptyList(), resolvedSource)
}
