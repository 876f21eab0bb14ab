/*
 * Builds a composable that renders one chapter as an EpisodeCard. It combines fixed inputs given
 * up front with per-item playback, download and access values read from a ChapterItemData when the
 * lambda runs.
 */
package app.feed.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.User

/**
 * The returned lambda picks the theme keyed by chapter.programType and falls back to a default
 * AppUiTheme when the map has no entry. It always passes showBadge = false, and every other fixed
 * argument and both click callbacks pass straight through to EpisodeCard.
 */
fun ChapterItemContent(
    themes: Map<String, AppUiTheme>,
    chapter: FullChapter,
    modifier: Modifier,
    contentPadding: PaddingValues,
    mediaId: Long,
    title: String,
    user: User,
    showProgress: Boolean,
    showImage: Boolean,
    showDivider: Boolean,
    enabled: Boolean,
    selected: Boolean,
    onClick: (FullChapter) -> Unit,
    onLongClick: (FullChapter) -> Unit
): @Composable (ChapterItemData) -> Unit = { chapterItemData ->
    val theme = themes[chapter.programType] ?: AppUiTheme()

    EpisodeCard(
        modifier = modifier,
        contentPadding = contentPadding,
        mediaId = mediaId,
        theme = theme,
        title = title,
        chapter = chapter,
        user = user,
        playbackStatus = chapterItemData.playbackStatus,
        duration = chapterItemData.duration,
        progress = chapterItemData.progress,
        isFavorite = chapterItemData.isFavorite,
        isPlayed = chapterItemData.isPlayed,
        isPlaying = chapterItemData.isPlaying,
        isStarted = chapterItemData.isStarted,
        downloadState = chapterItemData.downloadState,
        downloadProgress = chapterItemData.downloadProgress,
        hasAccess = chapterItemData.hasAccess,
        showProgress = showProgress,
        showBadge = false,
        showImage = showImage,
        showDivider = showDivider,
        enabled = enabled,
        selected = selected,
        onClick = onClick,
        onLongClick = onLongClick
    )
}
