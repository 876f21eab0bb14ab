/*
 * Accepts activity events for writing. enqueue bumps a counter on the event and pushes it, wrapped
 * as an EVENT message, into an unbounded channel without suspending. Construction registers a JVM
 * shutdown hook. The receive channel, counters and flags are not touched by the enqueue path.
 */
package app.sync

import app.coroutines.ClientConfig
import app.coroutines.ShutdownHook
import app.dispatch.EventDispatcher
import app.events.ActivityEvent
import app.holder.TaggedHolder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel

class WriteQueue(val settings: ClientConfig) {

    private val pendingCount = AtomicInteger(0)

    private val dispatcher =
        EventDispatcher(settings.appSettings, settings.dispatcher())

    private val buffer = TaggedHolder(settings.appSettings.holderConfig)
    private val storage = settings.storage()

    private val scheduler = settings.scope

    private val sendChannel = Channel<WriteQueueMessage>(Channel.UNLIMITED)
    private val receiveChannel = Channel<WriteQueueMessage>(Channel.UNLIMITED)

    private val openCount = AtomicInteger(1)


    private val lazyHolder = lazy { WriteQueueLazyInitializer(this) }

    private var closed = false

    private var initialized = false

    init {
        try {
            // Swallowing the exception lets construction finish even then.
            Runtime.getRuntime().addShutdownHook(ShutdownHook(this, 2))
        } catch (e: IllegalStateException) {
            // The JVM is already shutting down; no hook can be registered.
        }
    }


    fun enqueue(event: ActivityEvent) {
        // The count grows on every call, so an event enqueued twice carries 2 more than before.
        event.enqueueCount++

        val message =
            WriteQueueMessage(
                type = MessageType.EVENT,
                event = event
            )
        // With an UNLIMITED channel, trySend never fails for lack of space; its result, such as
        // failure on a closed channel, is ignored.
        this.sendChannel.trySend(message)
    }


}
