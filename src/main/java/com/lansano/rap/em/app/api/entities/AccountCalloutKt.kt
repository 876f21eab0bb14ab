/*
 * Returns the first callout whose theme matches the dark or light setting, or null if none
 * matches.
 */
package com.lansano.rap.em.app.api.entities

fun List<AccountCallout>.getThemeCallout(isSystemInDarkTheme: Boolean) =
    firstOrNull { it.theme == if (isSystemInDarkTheme) "darkMode" else "lightMode" }
