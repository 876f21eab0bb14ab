/*
 * Default.commenting uses the same empty alias and false flags as the constructor defaults.
 */
package com.lansano.rap.em.app.api.entities

data class Commenting(

    var alias: String = "",

    var enabled: Boolean = false,

    var notifications: Boolean = false
) {
    object Default {
        val commenting = Commenting("", false, false)
    }
}
