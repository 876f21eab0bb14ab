/*
 * Holds theme entries for four playlist kinds, each filled by Gson from the JSON key named in its
 * annotation.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is a list, so one playlist kind can carry several PlaylistTheme entries.
 */
data class LibraryTheme(
    @field:JsonField("favorites_playlist")
    val favoritesPlaylist: List<PlaylistTheme>,
    @field:JsonField("downloads_playlist")
    val downloadsPlaylist: List<PlaylistTheme>,
    @field:JsonField("history_playlist")
    val historyPlaylist: List<PlaylistTheme>,
    @field:JsonField("custom_playlist")
    val customPlaylist: List<PlaylistTheme>
)
