@file:JvmName("AdminPlaylistKt")

package com.lansano.rap.em.app.api.entities

/**
 * Sets displayOrder to 0 and isMonthly to false. Account, playlistType and
 * chaptersModifiedDate are not passed to the Episode.
 */
fun AdminPlaylist.toEpisode(): Episode {
    return Episode(
        id,
        title,
        description,
        displayOrder = 0,
        isAudio = isAudio,
        isMonthly = false,
        programType = programType,
        artworks = artworks,
        chapters = chapters,
        publishDate = publishDate,
        shareUrl = shareUrl,
        shortname = shortname,
        dateFormat = dateFormat,
        featured = featured,
    )
}

/**
 * Inclusive bound in displayNewTag: exactly 7 whole days still shows the tag.
 */
internal const val DAYS_CONSIDERED_NEW_CHAPTERS = 7
