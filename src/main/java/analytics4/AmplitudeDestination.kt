/*
 * Acts as a destination plugin that, once set up with a client, runs a write queue with its write
 * loop on the client's IO context and its upload loop on its main context. trackEvent then puts
 * accepted events on that queue from a coroutine. setup must run before trackEvent, because it
 * assigns the lateinit client and queue. execute always returns null.
 */
package analytics4

import app.coroutines.ClientConfig
import app.dispatch9.LaunchRequest
import app.events.ActivityEvent
import app.policies.FlushIntervalPolicy
import app.retry.RetryHandler
import app.sync.Plugin
import app.sync.PluginType
import app.sync.WriteQueue
import kotlinx.coroutines.launch

class AmplitudeDestination : Plugin {

    lateinit var amplitude: ClientConfig
    lateinit var pipeline: WriteQueue
    val queue = LaunchRequest(28)
    var retryHandler: RetryHandler? = null

    val isEnabled = true

    override val type: PluginType = PluginType.Destination

    override fun execute(event: ActivityEvent?): ActivityEvent? = null

    override fun setup(client: ClientConfig) {
        amplitude = client

        queue.client = client

        val writeQueue = WriteQueue(client)
        pipeline = writeQueue
        // Set before either launch below, so it is already true when both coroutines start.
        writeQueue.running = true
        val queueClient = writeQueue.client
        writeQueue.scope.launch(queueClient.ioContext) {
            writeQueue.write()
        }
        writeQueue.scope.launch(queueClient.mainContext) {
            writeQueue.upload()
        }

        retryHandler = RetryHandler(
            client.identityStorage(),
            client,
            client.logger(),
            client.configuration,
            this
        )

        queue.addPolicy(FlushIntervalPolicy(1))
    }

    /**
     * Drops the event when it has neither a user id nor a device id; otherwise hands it on
     * asynchronously.
     *
     * @param event the event
     */
    fun trackEvent(event: ActivityEvent) {
        // An event with only one of the two ids, say a device id and no user id, still passes on
        // to the queue.
        if (event.userId === null && event.deviceId === null) {
            amplitude.logger().warn(
                "Event is invalid for missing information like userId and deviceId. Dropping event: " + event.eventType
            )
            return
        }
        amplitude.scope.launch(amplitude.ioContext) {
            pipeline.put(event)
        }
    }
}
