/*
 * A highlighted text value with a nullable timestampMs; neither has a default.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class Snippet(
    @b_2("highlightedValue") val highlightedValue: String,
    @b_2("timestampMs") val timestampMs: Double?
)
