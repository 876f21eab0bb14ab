/*
 * Holds string, calendar and scheduler providers as private constructor properties, with no
 * members of its own.
 */
package app.util4

import app.strings.StringProvider
import app.util5.SchedulerHolder

class ProviderBundle(
  private val stringProvider: StringProvider,
  private val calendarProvider: CalendarProvider,
  private val schedulersProvider: SchedulerHolder
) {
}
