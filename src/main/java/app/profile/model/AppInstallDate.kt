/*
 * Holds the install date as a ZonedDateTime under the "app_install_date" profile field.
 */
package app.profile.model

import java.time.ZonedDateTime

data class AppInstallDate(
    val installDate: ZonedDateTime
) : ProfileField("app_install_date")
