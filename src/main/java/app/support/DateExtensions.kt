/*
 * Converts Firebase timestamps to date-times in the device's default zone, and formats date-times
 * as ISO-8601 strings at UTC.
 */
package app.support

import com.google.firebase.Timestamp
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun Timestamp.toZonedDateTime(): ZonedDateTime {
    // Nanoseconds keep sub-second precision.
    val instant = Instant.ofEpochSecond(seconds, nanoseconds.toLong())
    return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
}

fun ZonedDateTime.toUtcIsoString(): String {
    // Same instant shifted to offset Z, so 10:00+02:00 becomes 08:00Z.
    return toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC).toString()
}
