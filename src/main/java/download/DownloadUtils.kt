package download

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User

/**
 * Maps each media item to the download status of its records.
 *
 * A record belongs to a media item when its id is the media's id or the id of the
 * media's vertical video.
 *
 * @param mediaList The media items to map.
 * @return A map from each input [Media] item to the status of its records.
 *         Returns an empty map if there are no records.
 */
fun List<DownloadMediaInfo>.groupMediaByEpisode(
    mediaList: List<Media>
): Map<Media, Int?> {
    // With no records, no media item is mapped at all, not even to null.
    if (isEmpty()) return emptyMap()
    return mediaList.associate {
        // Without a vertical video, -1 is compared in its place, so in practice only the media's
        // own id matches.
        val matched = filter { download ->
            download.id == it.id || download.id == (it.verticalVideo?.id ?: -1)
        }
        // Every media item gets an entry, even when no record matches it.
        it to combinedDownloadStatus(matched)
    }
}

/**
 * Returns the download status of all records when they cover exactly the ids of the
 * given media, otherwise null.
 */
fun List<DownloadMediaInfo>.matchEpisodeMedia(
    mediaList: List<Media>
): Int? {
    if (isEmpty()) return null

    // Vertical-only media are downloaded under their vertical video id only.
    val ids = mediaList.map { media: Media ->
        listOf<Long?>(
            if (media.verticalVideo?.isVerticalOnly == true) null else media.id,
            media.verticalVideo?.id
        )
    }.flatten().filterNotNull()

    // Sets of ids are compared, so duplicate records and order don't matter. A record whose id is
    // outside the media makes the match fail.
    val expected = ids.groupBy { it }.keys
    val actual = groupBy { it.id }.keys

    // For example, media 5 with vertical video 9 expects {5, 9}. If that media is vertical-only,
    // it expects {9}.
    return if (actual == expected) {
        combinedDownloadStatus(this)
    } else {
        null
    }
}

fun List<DownloadMediaInfo>.getDownloadProgress(): Float {
    val downloadBytes = sumOf { it.downloadBytes }.toFloat()
    val totalBytes = sumOf { it.totalBytes }.toFloat()
    // Clamping the divisor avoids 0/0 when no sizes are known. 50 of 200 bytes gives 0.25, and 0
    // of 0 gives 0.
    val totalBytesAtLeastOne = if (totalBytes < 1f) 1f else totalBytes
    return downloadBytes / totalBytesAtLeastOne
}

/**
 * Builds the [FullChapter] objects of all episodes whose media intersect with the
 * given [mediaIds], keeping only the matching media.
 *
 * Each kept media item gets the url of its download record, or an empty string when
 * it has none, and the type "video" for "hd" programs, otherwise "audio".
 *
 * @param mediaIds Media IDs to filter chapters by. Only chapters containing at
 *                 least one matching media item are included.
 * @param user The current [User], used to select the chapters of each episode.
 * @param downloads Download records, matched to media by their id.
 * @return The chapters of all episodes in one list.
 */
fun List<Episode>.buildDownloadChapters(
    mediaIds: ArrayList<Long>,
    user: User,
    downloads: ArrayList<DownloadMediaInfo>
): List<FullChapter> {
    // Chapters are flattened in episode order. Episodes without a matching chapter add nothing.
    return map { episode ->
        // Filter chapters for this episode whose media intersect with mediaIds.
        val chapters = episode.getChaptersForUser(user).filter { chapter ->
            chapter.media.isNullOrEmpty()
                .not() && chapter.media!!.any { mediaIds.contains(it.id) }
        }
        // The media!! calls hold because the filter above kept only chapters with non-empty media.
        chapters.map { chapter ->
            FullChapter(
                id = chapter.id,
                episodeId = episode.id.toLong(),
                isFree = chapter.isFree,
                title = chapter.title,
                description = chapter.description,
                descriptionText = chapter.descriptionText,
                summary = chapter.summary,
                artworks = chapter.artworks,
                // Keep only media matching mediaIds, with the url of their download record.
                media = chapter.media!!.filter { mediaIds.contains(it.id) }.map { media ->
                    FullMedia(
                        id = media.id,
                        duration = media.duration,
                        edition = media.edition,
                        editionTitle = media.editionTitle,
                        fileSize = media.fileSize,
                        isPrimary = media.isPrimary,
                        shortname = media.shortname,
                        type = if (episode.programType == "hd") "video" else "audio",
                        url = downloads.firstOrNull { it.id == media.id }?.url ?: "",
                        downloadUrl = media.downloadUrl,
                        faculty = media.faculty,
                        verticalVideo = media.verticalVideo
                    )
                },
                extras = chapter.extras,
                shareUrl = chapter.shareUrl,
                episodeTitle = episode.title,
                episodePublishDate = episode.publishDate,
                programType = episode.programType
            )
        }
    }.flatten()
}

fun downloadStatusByMedia(download: DownloadInfo, mediaList: List<Media>): Map<Media, Int> {
    return mediaList.map { media ->
        val matching = download.media.filter { info ->
            if (info.id != media.id) {
                val verticalVideo = media.verticalVideo
                // -1 is an Int, so the is Long test rejects it. A media without a vertical
                // video therefore matches only on its own id.
                val verticalVideoId: Any? = if (verticalVideo != null) verticalVideo.id else -1
                verticalVideoId is Long && info.id == verticalVideoId
            } else {
                true
            }
        }
        // A media with no matching info gets 1, the result for an empty list. toMap keeps
        // the last entry if mediaList repeats a media.
        media to combinedDownloadStatus(matching)
    }.toMap()
}

fun downloadedIds(downloads: List<DownloadInfo>): ArrayList<Int> {
    val withMedia = ArrayList<DownloadInfo>()
    for (download in downloads) {
        if (!download.media.isEmpty()) {
            withMedia.add(download)
        }
    }
    val ids = ArrayList<Int>(withMedia.size)
    for (download in withMedia) {
        // Ids must parse as Int; a non-numeric id throws NumberFormatException. Downloads
        // with no media were skipped above.
        ids.add(Integer.parseInt(download.episode.id))
    }
    return ids
}

// Folds the statuses in order of precedence 2, then 0 or 7 (reported as 0), then 3, then 4; otherwise 1.
fun combinedDownloadStatus(mediaDownloadInfoList: List<DownloadMediaInfo>): Int {
    // An empty list yields 1. Statuses 3, 7, 4 in that order give 3, then 0, then 0, and a
    // 2 anywhere wins and stays.
    val iterator = mediaDownloadInfoList.iterator()
    var status = 1
    while (iterator.hasNext()) {
        val infoStatus = iterator.next().state
        status = when {
            infoStatus == 2 || status == 2 -> 2
            infoStatus == 0 || status == 0 || infoStatus == 7 || status == 7 -> 0
            infoStatus == 3 || status == 3 -> 3
            infoStatus == 4 || status == 4 -> 4
            else -> 1
        }
    }
    return status
}
