/*
 * Event named "Share_Link", built on BaseEvent, with a title, share URL, feed item type and
 * optional media. getParams maps these to snake_case keys and nests the media through
 * BaseEvent.mediaParams, while equals, hashCode and toString cover all four fields.
 */
package analytics3

import app.events.BaseEvent
import app.core.HashHelper
import maps.CollectionSizing
import app.analytics.AnalyticsMediaProperties
import strings.HashCombiner
import tuples.Pair2

internal class ShareLinkEvent(
    val title: String,
    val shareUrl: String,
    val feedItemType: String,
    val mediaProperties: AnalyticsMediaProperties?
) : BaseEvent(12) {
    override fun getEventName(): String = "Share_Link"

    /**
     * When mediaProperties is null, the "Media" pair is still passed to mapOfPairs, with a null
     * value, rather than left out.
     */
    override fun getParams() =
        CollectionSizing.mapOfPairs(
            Pair2("title", title),
            Pair2("share_url", shareUrl),
            Pair2("feed_item_type", feedItemType),
            Pair2("Media", if (mediaProperties != null) BaseEvent.mediaParams(mediaProperties) else null)
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareLinkEvent) return false

        if (title != other.title) return false
        if (shareUrl != other.shareUrl) return false
        if (feedItemType != other.feedItemType) return false
        if (mediaProperties != other.mediaProperties) return false

        return true
    }

    /**
     * A null mediaProperties adds 0 to the sum; the three string fields go through
     * HashHelper.combineHash in declaration order.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = HashHelper.combineHash(result * 31, 31, shareUrl)
        result = HashHelper.combineHash(result, 31, feedItemType)
        result = result + (mediaProperties?.hashCode() ?: 0)
        return result
    }

    /**
     * StringBuilder.append prints a null mediaProperties as "null".
     */
    override fun toString(): String {
        return HashCombiner.builderOf("ShareLink(title=", title, ", shareUrl=", shareUrl, ", feedItemType=")
            .append(feedItemType)
            .append(", mediaProperties=")
            .append(mediaProperties)
            .append(")")
            .toString()
    }
}
