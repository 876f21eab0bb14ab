/*
 * Pairs the mutex value with an optional queued subscriber that can be reassigned.
 */
package app.session

import qu.c_2
import subscribers.QueuedItem

data class Dependency(
    val mutex: c_2,
    var subscriber: QueuedItem? = null
)
