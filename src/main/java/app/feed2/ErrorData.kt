/*
 * Pairs an optional ApiError payload with a status code and message.
 */
package app.feed2

import com.lansano.rap.em.app.api.entities.ApiError

data class ErrorData(val payload: ApiError?, val statusCode: Int, val message: String)
