/*
 * Faculty id and full name, each defaulted so an empty instance constructs.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class SimpleFaculty(
    @get:x_2("id") @set:x_2("id") var id: Long = 0,
    @get:x_2("fullname") @set:x_2("fullname") var fullName: String = ""
)
