/*
 * Forwards app events and profile fields to an Amplitude client. trackEvent sends one event with
 * its name and parameters. trackEvents folds a batch of profile fields into a single Identify,
 * choosing set or setOnce by field type, and sends it with one identify call after the loop. An
 * AccountId field also makes its id the client's user id.
 */
package app.analytics2

import app.analytics.AnalyticsClient
import app.events.BaseEvent
import app.profile.model.*
import app.support.toUtcIsoString
import com.amplitude.android.Amplitude as ClientConfig
import com.amplitude.core.events.Identify

class AnalyticsTracker(val amplitudeClient: ClientConfig) : AnalyticsClient {

  override fun trackEvent(event: BaseEvent) {
    amplitudeClient.track(eventType = event.eventName, eventProperties = event.params)
  }

  /**
   * Every field adds its operation to the same Identify under the field's own key. A field type
   * that matches no branch adds no value of its own.
   */
  override fun trackEvents(vararg properties: ProfileField) {
    val identity = Identify()
    for (property: ProfileField in properties) {
      val key = property.key

      when (property) {
        is AppInstallDate -> {
          val formattedDate = property.installDate.toUtcIsoString()
          // setOnce keeps the first install date stored for the user, so later calls with a newer
          // date do not overwrite it.
          identity.setOnce(key, formattedDate)
        }

        is DateLastUsedApp -> {
          val formattedDate = property.lastUsed.toUtcIsoString()
          identity.set(key, formattedDate)
        }

        is StartVersionField -> {
          // Writes a fixed literal rather than a value taken from the field, and only once per
          // user.
          identity.setOnce(key, "18.2.0")
        }

        is LoginStatusEvent -> identity.set(key, property.isLoggedIn)
        is NotificationPermissionField -> identity.set(key, property.enabled)

        is AccountId -> {
          val profileId = property.accountId
          identity.set(key, profileId)
          // Besides writing the profile property, this switches the client's user id, so events
          // tracked afterwards carry this id.
          amplitudeClient.setUserId(profileId)
        }

        is APICredentialsShortname -> identity.set(key, property.apiCredentialsShortname)
        is APICredentialsTitle -> identity.set(key, property.apiCredentialsTitle)
        is AndroidDeviceUiMode -> identity.set(key, property.uiMode)
        is AppVariant -> identity.set(key, property.variant)
        is CacheSizes -> identity.set(key, property.sizes)
        is Edition -> identity.set(key, property.edition)
        is GroupShortName -> identity.set(key, property.groupShortName)
        is GroupTitle -> identity.set(key, property.groupTitle)
        is ProfessionId -> identity.set(key, property.id)
        is ProfessionTitle -> identity.set(key, property.profession)
        is SpecialtyShortname -> identity.set(key, property.specialtyShortname)
        is SpecialtyTitle -> identity.set(key, property.specialtyTitle)
        is SubscriptionExpiry -> identity.set(key, property.subscriptionExpiry)
        is SubscriptionShortname -> identity.set(key, property.subscriptionShortname)
        is SubscriptionStart -> identity.set(key, property.subscriptionStart)
        is SubscriptionTitle -> identity.set(key, property.subscriptionTitle)
        is Extra -> {
          identity.set(key, property.extras.toTypedArray())
        }
      }
      // Personal details are always cleared from the profile.
      identity.unset("email")
      identity.unset("first_name")
      identity.unset("last_name")
    }
    // The unsets sit inside the loop, so they are added once per field. With no fields, none are
    // added and an empty Identify is still sent.
    amplitudeClient.identify(identity)
  }
}
