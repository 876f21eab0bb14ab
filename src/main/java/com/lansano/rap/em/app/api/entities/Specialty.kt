/*
 * Specialty record whose programType is tagged "shortname"; Fields exposes that key and Default
 * holds one fixed instance.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class Specialty(
    var id: Long = 0,
    @get:x_2("shortname") @set:x_2("shortname") var programType: String = "",
    var title: String = ""
) {
    object Fields {
        const val PROGRAM_TYPE = "shortname"
    }

    object Default {
        val specialty: Specialty = Specialty(0, "em", "Emergency Medicine")
    }
}
