/*
 * Holds a faculty member's numeric id and name parts in a mutable data class. Every property has a
 * default, so it can be built with no arguments, and each getter and setter is annotated with the
 * matching key from Fields.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class Faculty(

    @get:x_2(Fields.ID)
    @set:x_2(Fields.ID)
    var id: Long = 0L,

    @get:x_2(Fields.FULLNAME)
    @set:x_2(Fields.FULLNAME)
    var fullName: String = "",

    @get:x_2(Fields.FIRST_NAME)
    @set:x_2(Fields.FIRST_NAME)
    var firstName: String = "",

    @get:x_2(Fields.LAST_NAME)
    @set:x_2(Fields.LAST_NAME)
    var lastName: String = "",

    @get:x_2(Fields.SUFFIX)
    @set:x_2(Fields.SUFFIX)
    var suffix: String = ""
) {
    /**
     * Keys are lower-case and snake-cased, such as fullname for fullName and first_name for
     * firstName. Editing a value here changes the key that both annotations of that property use.
     */
    object Fields {
        const val ID = "id"
        const val FULLNAME = "fullname"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val SUFFIX = "suffix"
    }
}
