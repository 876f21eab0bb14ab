/*
 * Extension helpers for playlists: one merges a playlist into a list by id, and the other maps a
 * playlist's fields onto an Episode.
 */
@file:JvmName("PlaylistKt")

package com.lansano.rap.em.app.api.entities

/**
 * On a matching id, every match is replaced in place and order is kept; otherwise newPlaylist is
 * appended at the end.
 */
fun List<Playlist>.addOrReplacePlaylist(newPlaylist: Playlist): List<Playlist> {
    return if (this.isNotEmpty() && this.any { it.id == newPlaylist.id }) {
        this.map { if (it.id == newPlaylist.id) newPlaylist else it }
    } else this + newPlaylist
}

/**
 * The numeric field is set to 0L and the flag to false.
 */
fun Playlist.toEpisode(): Episode = Episode(
    id,
    title,
    description,
    0L,
    isAudio,
    false,
    programType,
    artworks,
    chapters,
    publishDate,
    shareUrl,
    "",
    dateFormat,
    null
).also {
    it.id
}
