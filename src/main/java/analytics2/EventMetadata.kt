package analytics2

/**
 * Metadata attached to an event.
 *
 * @property sessionId the id of the session
 * @property timestamp the event timestamp
 * @property additionalCustomKeys additional custom keys to add to the event
 * */
internal class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<*, *>
) {
    /**
     * {@inheritDoc}
     */
    override fun equals(other: Any?): Boolean {
        // Equal only when session id, timestamp and custom keys all match; the keys compare by map
        // contents, not by map type.
        if (this === other) return true
        if (other !is EventMetadata) return false
        if (sessionId != other.sessionId) return false
        if (timestamp != other.timestamp) return false
        if (additionalCustomKeys != other.additionalCustomKeys) return false

        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, combined as (sessionHash * 31 + timestampHash) * 31 +
        // keysHash, wrapping on Int overflow.
        var result = sessionId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + additionalCustomKeys.hashCode()
        return result
    }

    /**
     * {@inheritDoc}
     */
    override fun toString(): String {
        return "EventMetadata(" +
                "sessionId=$sessionId, " +
                "timestamp=$timestamp, " +
                "additionalCustomKeys=$additionalCustomKeys" +
                ")"
    }
}
