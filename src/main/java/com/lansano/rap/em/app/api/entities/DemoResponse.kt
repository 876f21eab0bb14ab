/*
 * Holds one required message string under the message key, with no default.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class DemoResponse (

        @field:b_2("message")
        var message: String

)
