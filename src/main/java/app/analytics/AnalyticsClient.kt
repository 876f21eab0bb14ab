package app.analytics

import app.events.BaseEvent
import app.profile.model.ProfileField

/** Sends analytics: events, and the user's profile properties. */
interface AnalyticsClient {
    fun trackEvent(event: BaseEvent)

    fun trackEvents(vararg properties: ProfileField)
}
