/*
 * Joins a tab and an optional screen into one path string.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2

data class CmeDestination(

        var screen: String = "",

        var tab: String = ""
) {

    /**
     * For tab "home" and screen "x" the path is "home/x"; an empty screen gives just "home".
     */
    @get:j_2 val path: String get() = StringBuilder().apply {
        append(tab)
        if (screen.isNotEmpty()) {
            append("/$screen")
        }
    }.toString()
}
