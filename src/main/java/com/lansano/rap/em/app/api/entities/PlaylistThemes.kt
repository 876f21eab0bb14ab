package com.lansano.rap.em.app.api.entities

/** [themes]' theme for the dark or light mode, called as a plain function (List<PlaylistTheme>.getTheme). */
fun getTheme(themes: List<PlaylistTheme>, isInDarkMode: Boolean): PlaylistTheme = themes.getTheme(isInDarkMode)
