/*
 * Pairs a ResultRequest with the continuation waiting on it, and bases equality and hashing on
 * both fields.
 */
package app.sheet

import kotlinx.coroutines.CancellableContinuation

class ResultHolder(
    val request: ResultRequest,
    val continuation: CancellableContinuation<*>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ResultHolder
        return request == other.request && continuation == other.continuation
    }

    override fun hashCode(): Int {
        // Example: a request hash of 2 and a continuation hash of 5 give 2 * 31 + 5 = 67.
        val result = request.hashCode() * 31
        return continuation.hashCode() + result
    }
}
