/*
 * Holds a session id; as a data class, its equality compares only that id.
 */
package app.session

data class SessionDetails(
    val sessionId: String
)
