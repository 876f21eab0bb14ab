/*
 * Pairs displayName, keyed as display_name, with shortname, which has no annotation and no Fields
 * entry.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class DisplayedName(
    @get:x_2("display_name") @set:x_2("display_name")
    var displayName: String = "",
    var shortname: String = ""
) {
    object Fields {
        const val DISPLAY_NAME = "display_name"
    }
}
