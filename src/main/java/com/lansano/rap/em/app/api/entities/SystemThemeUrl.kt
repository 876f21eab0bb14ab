/*
 * Pairs a mode shortname with a URL chosen by getThemeUrl.
 */
package com.lansano.rap.em.app.api.entities

data class SystemThemeUrl(
    val shortname: String,
    val url: String
)
