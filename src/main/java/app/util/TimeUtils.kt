package app.util

import app.support.toZonedDateTime
import com.google.firebase.Timestamp
import java.time.ZonedDateTime

/** Dates under the holder the episode screen calls them by. */
object TimeUtils {
    /** A publish date in the device's zone. */
    @JvmStatic fun parseDate(timestamp: Timestamp): ZonedDateTime = timestamp.toZonedDateTime()
}
