/*
 * Holds the ids of viewed callouts under the "viewed_callouts" key; the no-argument constructor
 * gives an empty list.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class AccountCalloutViews(
    @get:x_2(Fields.VIEWED_CALLOUTS)
    @set:x_2(Fields.VIEWED_CALLOUTS)
    var viewedCallouts: List<Int>,
) {
    constructor() : this(emptyList())

    object Fields {
        const val VIEWED_CALLOUTS = "viewed_callouts"
    }
}
