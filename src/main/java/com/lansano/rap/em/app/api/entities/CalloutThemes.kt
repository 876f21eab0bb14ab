package com.lansano.rap.em.app.api.entities

/** [getThemeCallout] as the lowered account screen calls it, the list as its first argument. */
fun getThemeCallout(callouts: List<AccountCallout>, isSystemInDarkTheme: Boolean): AccountCallout? =
    callouts.getThemeCallout(isSystemInDarkTheme)
