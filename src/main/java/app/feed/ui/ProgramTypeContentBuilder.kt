/*
 * Emits one list row per item it is given, choosing either the chapter row or the feed item row by
 * kind. kind is fixed by which constructor was used. Both modes share the same fields, so chapter,
 * media, onClick and extra hold different types in each. The a(...) method casts them back before
 * calling EpisodeUiKt.PlaybackEpisodeRow or FeedItemViews.ProgramFeedItem.
 */
package app.feed.ui

import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import model.FeedItem

/**
 * Row content for chapter items ([kind] 0) and feed items ([kind] 1).
 */
class ProgramTypeContentBuilder : hr.o_2 {
    /**
     * Set to 0 by the chapter constructor and 1 by the feed item constructor. a(...) treats any
     * value other than 0 as 1.
     */
    val kind: Int
    val modifier: x1.t_2
    val sizeBytes: Long
    /**
     * Holds a FullChapter in mode 0 and a FeedItem in mode 1.
     */
    val chapter: Any?
    val media: Any?
    val isSelected: Boolean
    /**
     * Holds the hr.n_2 handler in mode 0 and the long-click hr.k in mode 1. In mode 1, media holds
     * the click hr.k instead of a FullMedia.
     */
    val onClick: tq.e_2
    /**
     * Holds an f0.d1 in mode 0 and the f0.e1 passed in mode 1. Mode 1 casts it back to f0.e1.
     */
    val extra: f0.d1

    constructor(
        xModifier: x1.t_2,
        streamingState: f0.d1,
        episodeEventActions: Long,
        episodeViewState: FullChapter,
        episodeActions: FullMedia,
        isStartingPlaybackLocked: Boolean,
        isPaused: hr.n_2,
    ) {
        this.kind = 0
        this.modifier = xModifier
        this.extra = streamingState
        this.sizeBytes = episodeEventActions
        this.chapter = episodeViewState
        this.media = episodeActions
        this.isSelected = isStartingPlaybackLocked
        this.onClick = isPaused
    }

    constructor(
        xModifier: x1.t_2,
        modifier: f0.e1,
        sizeBytes: Long,
        feedItem: FeedItem,
        isSelected: Boolean,
        onClick: hr.k,
        onLongClick: hr.k
    ) {
        this.kind = 1
        this.modifier = xModifier
        this.extra = modifier
        this.sizeBytes = sizeBytes
        this.chapter = feedItem
        this.isSelected = isSelected
        // The click handler goes into media and the long-click handler into onClick, matching the
        // casts in a(...).
        this.media = onClick
        this.onClick = onLongClick
    }

    override fun a(itemArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (this.kind) {
            0 -> {
                val it = itemArg as ChapterItemData
                val composer = composerArg as l1.q_2
                val i = (changedArg as Number).toInt()
                // If bits 6 are clear, adds 4 when composer.f(it) returns true and 2 otherwise.
                // For example, i of 0 with f true gives 4; 4 and 0x13 is 0, not 18, so the row
                // composes.
                val dirty = if ((i and 6) == 0) i or (if (composer.f(it)) 4 else 2) else i
                // Skips through composer.Q() only when the masked value is exactly 18 and
                // composer.z() also returns true.
                if ((dirty and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val hasAccess = it.hasAccess
                    val duration = it.duration
                    val isPlaying = it.isPlaying
                    val playbackStatus = it.playbackStatus
                    val chapter = this.chapter as FullChapter
                    val onChapterActionClick = this.media as FullMedia
                    val onClick = this.onClick as hr.n_2
                    // Row status comes from the item on each call. The chapter, media, size,
                    // selection and click handler stay fixed from construction.
                    EpisodeUiKt.PlaybackEpisodeRow(
                        this.modifier, extra, sizeBytes, chapter, onChapterActionClick, duration,
                        hasAccess, isPlaying, this.isSelected, playbackStatus, onClick, composer, 0
                    )
                }
                return tq.b0_2.a
            }
            else -> {
                val it = itemArg as FeedItemData
                val composer = composerArg as l1.q_2
                val i = (changedArg as Number).toInt()
                val dirty = if ((i and 6) == 0) i or (if (composer.f(it)) 4 else 2) else i
                if ((dirty and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val isPlayed = it.isPlayed
                    val isPlaying = it.isPlaying
                    val isStarted = it.isStarted
                    val isFavorite = it.isFavorite
                    val publishedDate = it.publishedDate
                    val duration = it.duration
                    val downloadState = it.downloadState
                    val downloadProgress = it.downloadProgress
                    val progress = it.progress
                    val itemModifier = extra as f0.e1
                    val feedItem = this.chapter as FeedItem
                    val onItemClick = this.media as hr.k
                    val onItemLongClick = this.onClick as hr.k
                    // Several arguments are fixed: one false flag and two nulls before feedItem,
                    // then two more false flags and the constant 2131886080 before the handlers.
                    FeedItemViews.ProgramFeedItem(
                        this.modifier, itemModifier, sizeBytes, false, null, null, feedItem,
                        publishedDate, duration, downloadState, isPlayed, isPlaying, isStarted, isFavorite,
                        downloadProgress, progress, this.isSelected, false, false, 2131886080,
                        onItemClick, onItemLongClick, composer, 3072, 918552576, 48
                    )
                }
                return tq.b0_2.a
            }
        }
    }
}
