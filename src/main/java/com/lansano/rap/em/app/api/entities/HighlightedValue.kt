/*
 * An immutable pair of a value and its highlighted form; each field carries b_2 with its own name.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class HighlightedValue (
        @field:b_2("value")
        val value: String,
        @field:b_2("highlightedValue")
        val highlightedValue: String
)
