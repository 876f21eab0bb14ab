/*
 * Pairs a specialty with an ordered list of tab names whose accessors carry the key kept in
 * Fields.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class TabOrder(

    var specialty: String,

    @get:x_2(Fields.TAB_ORDER)
    @set:x_2(Fields.TAB_ORDER)
    var tabOrder: List<String>
) {

    /**
     * Empty defaults provide a no-argument constructor.
     */
    @Suppress("unused")
    constructor() : this(
        specialty = "",
        tabOrder = emptyList()
    )

    object Fields {
        const val TAB_ORDER = "tab_order"
    }
}
