/*
 * Adds mode checks and lookups that pick the light or dark entry from theme lists by comparing
 * each entry's shortname with two fixed strings. Each lookup takes the first entry that matches
 * the requested mode. When none matches, it returns an empty string or a theme object with empty
 * fields rather than null, so callers may get blank values.
 */
@file:JvmName("SystemThemeKt")

package com.lansano.rap.em.app.api.entities

/**
 * Matching is exact and case-sensitive, so any other shortname counts as neither mode.
 */
private const val DARK_MODE = "darkMode"
private const val LIGHT_MODE = "lightMode"

val PlaylistTheme.isDarkMode: Boolean
    get() = shortname == DARK_MODE

val PlaylistTheme.isLightMode: Boolean
    get() = shortname == LIGHT_MODE

val SystemColor.isDarkMode: Boolean
    get() = shortname == DARK_MODE

val SystemColor.isLightMode: Boolean
    get() = shortname == LIGHT_MODE

/**
 * A null library theme becomes one with four empty playlist lists.
 */
fun LibraryTheme?.orDefault(): LibraryTheme =
    this ?: LibraryTheme(
        favoritesPlaylist = emptyList(),
        downloadsPlaylist = emptyList(),
        historyPlaylist = emptyList(),
        customPlaylist = emptyList()
    )

/**
 * For example, with entries lightMode then darkMode and isInDarkMode true, the second entry's
 * color is returned.
 */
fun List<SystemColor>.getThemeColor(isInDarkMode: Boolean): String {
    return this.firstOrNull {
        // The labeled return ends only this predicate call, not getThemeColor.
        if (isInDarkMode) return@firstOrNull it.isDarkMode
        else it.isLightMode
    }?.color ?: ""
}

val PlaylistDetailsTheme.isDarkMode: Boolean
    get() = shortname == DARK_MODE

val PlaylistDetailsTheme.isLightMode: Boolean
    get() = shortname == LIGHT_MODE

// Separate JVM name: both getTheme overloads erase to the same List parameter.
@JvmName("getDetailsTheme")
fun List<PlaylistDetailsTheme>.getTheme(isInDarkMode: Boolean): PlaylistDetailsTheme {
    return firstOrNull {
        if (isInDarkMode) return@firstOrNull it.isDarkMode
        else it.isLightMode
    } ?: PlaylistDetailsTheme(
        shortname = "",
        headerBackgroundColor = "",
        headerBackgroundSvg = ""
    )
}

/**
 * Uses the same first-match rule as the overload above; the fallback has an empty shortname, so it
 * reports neither mode.
 */
fun List<PlaylistTheme>.getTheme(isInDarkMode: Boolean): PlaylistTheme {
    return firstOrNull {
        if (isInDarkMode) return@firstOrNull it.isDarkMode
        else it.isLightMode
    } ?: PlaylistTheme(
        shortname = "",
        widgetBackgroundColor = "",
        headerBackgroundColor = "",
        iconTintColor = "",
        headerBackgroundSvg = ""
    )
}

val SystemThemeUrl.isDarkMode: Boolean
    get() = shortname == DARK_MODE

val SystemThemeUrl.isLightMode: Boolean
    get() = shortname == LIGHT_MODE

/**
 * An empty list, or one lacking the requested mode, gives an empty string.
 */
fun List<SystemThemeUrl>.getThemeUrl(isInDarkMode: Boolean): String {
    return firstOrNull {
        if (isInDarkMode) return@firstOrNull it.isDarkMode
        else it.isLightMode
    }?.url ?: ""
}
