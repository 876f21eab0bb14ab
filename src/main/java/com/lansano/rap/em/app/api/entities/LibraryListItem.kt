/*
 * Library list entries are one of two kinds: a built-in playlist keyed by its type, or a custom
 * playlist keyed by id.
 */
package com.lansano.rap.em.app.api.entities

sealed class LibraryListItem {

    data class DefaultPlaylistDto(
        val duration: Long,
        val type: PlaylistType,
        val size: Long = 0L
    ) : LibraryListItem()

    data class CustomPlaylistDto(
        val id: String,
        val title: String,
        val totalDuration: Long,
        val imageOption: ImageOption,
        val downloaded: Boolean
    ) : LibraryListItem()
}
