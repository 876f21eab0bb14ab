/*
 * Event named "Receive_Push_Notification", built directly on BaseEvent, that carries channel,
 * title and message as three string parameters under keys of the same names. Equals compares all
 * three, and hashCode and toString take in each field in that order.
 */
package analytics3

import app.events.BaseEvent
import app.core.HashHelper
import maps.CollectionSizing
import strings.HashCombiner
import tuples.Pair2

internal class ReceivePushNotificationEvent(
    val channel: String,
    val title: String,
    val message: String
): BaseEvent(12) {

    override fun getEventName(): String =
        "Receive_Push_Notification"

    override fun getParams() = CollectionSizing.mapOfPairs(
        Pair2("channel", channel),
        Pair2("title", title),
        Pair2("message", message)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceivePushNotificationEvent) return false

        if (channel != other.channel) return false
        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    /**
     * The channel's hash is multiplied by 31 and combined with the title by
     * HashHelper.combineHash. The message's hash is then added without a further multiply. Every
     * input is a field that equals compares.
     */
    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = HashHelper.combineHash(result * 31, 31, title)
        result = message.hashCode() + result
        return result
    }

    override fun toString(): String {
        return HashHelper.finish(HashCombiner.builderOf("ReceivePushNotification(channel=", channel, ", title=", title, ", message="), message, ")")
    }
}
