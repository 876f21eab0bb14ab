/*
 * Accepts a fetch for EpisodeItemsContent when the mime type is SVG, or when the data starts with
 * Counter.startBytes and holds Counter.markerBytes early on; otherwise it returns null. All
 * instances compare equal, with a constant hash to match.
 */
package app.image

import fetch.FetchRequest
import options.ImageOptions

class ImageTypeMatcher : FetcherFactory {
    override fun createFetcher(
        request: FetchRequest,
        options: ImageOptions
    ): QueuedItem? {
        val source = request.source
        if (request.mimeType == "image/svg+xml") {
            return EpisodeItemsContent(source, options)
        }

        val buffer = source.buffer
        if (!buffer.rangeEquals(0L, Counter.startBytes)) {
            return null
        }
        val markerBytes = Counter.markerBytes
        require(markerBytes.size > 0) { "bytes is empty" }
        val firstByte = markerBytes[0]
        // The search stops short of 1024 minus the marker length, so for a 4-byte marker a match
        // must start before offset 1020.
        val toIndex = 1024L - markerBytes.size
        var fromIndex = 0L
        var index: Long
        // Search for the marker within the first 1024 bytes.
        while (true) {
            if (fromIndex >= toIndex) {
                index = -1L
                break
            }
            // indexOf finds a candidate first byte and rangeEquals confirms the whole marker; on a
            // mismatch the search resumes one byte past the candidate.
            index = buffer.indexOf(firstByte, fromIndex, toIndex)
            if (index == -1L || buffer.rangeEquals(index, markerBytes)) {
                break
            }
            fromIndex = index + 1L
        }
        if (index == -1L) {
            return null
        }
        return EpisodeItemsContent(source, options)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageTypeMatcher
    }

    override fun hashCode(): Int {
        return true.hashCode()
    }
}
