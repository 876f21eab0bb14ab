/*
 * Holds one credit amount and its id, each with a default and a snake_case key that Fields
 * repeats.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class CmeCredit constructor(

        @get:x_2("credit_hours") @set:x_2("credit_hours")
        var creditHours: Double = 0.0,

        @get:x_2("credit_id") @set:x_2("credit_id")
        var creditId: Int = 0
) {
    /**
     * These constants must match the annotation keys above.
     */
    object Fields {
        const val CREDIT_HOURS = "credit_hours"
        const val CREDIT_ID = "credit_id"
    }
}
