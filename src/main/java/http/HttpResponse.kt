/*
 * Immutable value type for an HTTP response whose equals, hashCode and toString all cover the
 * status code, body, headers and status message.
 */
package http

class HttpResponse(
    val statusCode: Int,
    val body: String?,
    val headers: Map<String, List<String>>,
    val statusMessage: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is HttpResponse
                && statusCode == other.statusCode
                && body == other.body
                && headers == other.headers
                && statusMessage == other.statusMessage
    }

    override fun hashCode(): Int {
        var result = statusCode
        // Each field is folded in with the multiplier 31, and a null body or message adds 0, which
        // keeps hashing consistent with equals treating two nulls as equal.
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response(statusCode=$statusCode, body=$body, headers=$headers, statusMessage=$statusMessage)"
    }

}
