package com.lansano.rap.em.app.logic.download

import download.DownloadEpisodeInfo
import download.DownloadInfo
import download.DownloadMediaInfo
import download.DownloadProgressItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Queries and writes of [DownloadsDatabase]; implemented by hand in app.defaults.MediaInfoQuery. */
interface DownloadsDao {
    /** Every episode with its media, re-emitted on each change of either table. */
    fun observeAll(): Observable<List<DownloadInfo>>

    /** The episode [id] with its media (an empty list when it is not stored). */
    fun observeEpisode(id: String): Observable<List<DownloadInfo>>

    /** The media rows of [ids], re-emitted on each change of media_info. */
    fun observeMedia(ids: List<*>): Observable<List<DownloadMediaInfo>>

    fun insertEpisode(episode: DownloadEpisodeInfo): Completable

    fun insertMedia(media: ArrayList<*>): Completable

    fun deleteMedia(media: ArrayList<*>): Completable

    /** Writes the state and progress of each item onto its media_info row. */
    fun updateMedia(items: List<DownloadProgressItem>): Completable

    /** Whether a media_info row with [mediaId] exists; blocking. */
    fun exists(mediaId: Long): Boolean
}
