/*
 * Wraps a message type with an optional ActivityEvent; enqueue sets both.
 */
package app.sync

import app.events.ActivityEvent

data class WriteQueueMessage(val type: MessageType, val event: ActivityEvent?)
