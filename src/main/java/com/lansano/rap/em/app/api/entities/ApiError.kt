/*
 * Common shape for API errors, each carrying a non-null message.
 */
package com.lansano.rap.em.app.api.entities

interface ApiError {
    val message: String
}
