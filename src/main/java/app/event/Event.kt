/*
 * Holds an event's type name with four nullable maps of properties and groups.
 */
package app.event

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any?>?,
    val userProperties: Map<String, Any?>?,
    val groups: Map<String, Any?>?,
    val groupProperties: Map<String, Any?>?
)
