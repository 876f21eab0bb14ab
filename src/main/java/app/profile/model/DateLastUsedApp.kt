/*
 * Holds the last-use time as a ZonedDateTime under "date_last_used_app".
 */
package app.profile.model

import java.time.ZonedDateTime

data class DateLastUsedApp(
    val lastUsed: ZonedDateTime
) : ProfileField("date_last_used_app")
