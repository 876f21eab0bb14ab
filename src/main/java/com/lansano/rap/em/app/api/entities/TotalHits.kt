/*
 * Holds a hit count value and its relation string, each annotated by key.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class TotalHits(

    @b_2("value")
    val value: Int,

    @b_2("relation")
    val relation: String

)
