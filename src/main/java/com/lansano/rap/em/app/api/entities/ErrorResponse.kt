/*
 * Carries status, exception and message strings, each field tagged with b_2 under its key, and
 * supplies ApiError's message.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class ErrorResponse(
        @field:b_2("status")
        val status: String,
        @field:b_2("exception")
        val error: String,
        @field:b_2("message")
        override val message: String
): ApiError
