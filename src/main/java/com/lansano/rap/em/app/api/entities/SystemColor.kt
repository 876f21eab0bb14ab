/*
 * A shortname paired with a color string; both are required, with no defaults.
 */
package com.lansano.rap.em.app.api.entities

data class SystemColor(
    val shortname: String,
    val color: String,
)
