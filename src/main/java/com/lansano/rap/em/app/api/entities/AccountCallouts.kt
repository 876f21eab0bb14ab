/*
 * Wraps the themed callout list under the "callouts" key; the no-argument constructor gives an
 * empty list.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class AccountCallouts(
    @get:x_2(Fields.CALLOUTS)
    @set:x_2(Fields.CALLOUTS)
    var themedCallouts: List<AccountCallout>
) {
    constructor() : this(emptyList())

    object Fields {
        const val CALLOUTS = "callouts"
    }
}
