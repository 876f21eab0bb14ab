/*
 * Holds an Int list under the key viewed_modals, empty by default, named on both accessors.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class MarketingModalViews(
    @get:x_2(Fields.VIEWED_MODAL)
    @set:x_2(Fields.VIEWED_MODAL)
    var viewedModal: List<Int> = emptyList(),
) {
    object Fields {
        const val VIEWED_MODAL = "viewed_modals"
    }
}
