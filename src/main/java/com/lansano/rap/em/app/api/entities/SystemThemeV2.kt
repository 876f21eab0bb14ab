/*
 * Holds a second search theme list whose entries are tagged by mode and read through getTheme.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class SystemThemeV2(
    @b_2("search_theme") val searchTheme: List<PlaylistDetailsTheme>
)
