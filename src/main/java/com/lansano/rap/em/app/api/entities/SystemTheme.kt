/*
 * Groups the per-screen theme settings; the list-valued themes hold entries tagged by mode, which
 * callers narrow with getTheme.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

/**
 * v2 is the only property without an annotation, and it carries its own searchTheme list separate
 * from the one here.
 */
data class SystemTheme(
    @b_2("system_colors") val systemColors: SystemColors,
    @b_2("login_theme") val loginTheme: LoginTheme,
    @b_2("library_theme") val libraryTheme: LibraryTheme,
    @b_2("spotlight_detail_theme") val spotlightDetailTheme: List<PlaylistDetailsTheme>,
    @b_2("featured_episodes_detail_theme") val featuredEpisodesDetailTheme: List<PlaylistDetailsTheme>,
    @b_2("search_theme") val searchTheme: List<PlaylistDetailsTheme>,
    @b_2("cme_theme") val cmeTheme: CmeTheme,
    val v2: SystemThemeV2
)
