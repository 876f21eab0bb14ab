package app.analytics2

import app.coroutines.ClientConfig
import app.dispatch9.PropertiesBuilder
import app.profile.model.*
import app.support.AbstractUntypedDecoder
import ja.BaseEvent
import jm.AnalyticsClient
import pc.Operation

class AnalyticsTracker(val amplitudeClient: ClientConfig) : AnalyticsClient {

  override fun trackEvent(event: BaseEvent) {
    amplitudeClient.logEvent(eventName = event.eventName, properties = event.properties)
  }

  override fun trackEvents(vararg properties: ProfileField) {
    val identity: PropertiesBuilder = PropertiesBuilder(2)
    // The email and name unsets sit inside the loop and repeat for each property. With no
    // properties, identify still runs with no unsets.
    for (property: ProfileField in properties) {
      val key = property.key

      when (property) {
        is IntField -> {
          // Integer values are sent as text.
          identity.put(key = key, value = property.value.toString())
        }

        is AppInstallDate -> {
          val formattedDate =
            AbstractUntypedDecoder.toUtcIsoString(timestamp = property.installDate)
          // SET_ONCE keeps the first install date recorded, and later calls do not overwrite it.
          identity.putOp(key = key, value = formattedDate, operation = Operation.SET_ONCE)
        }

        is AppVersion -> {
          // The version sent is this fixed literal, not a value taken from the property. SET_ONCE
          // keeps the first value recorded.
          identity.putOp(
            key = key,
            value = "18.2.0",
            operation = Operation.SET_ONCE
          )
        }

        is DateLastUsedApp -> {
          val formattedDate =
            AbstractUntypedDecoder.toUtcIsoString(timestamp = property.lastUsed)
          // Unlike install date, last-used is overwritten on every call.
          identity.put(key = key, value = formattedDate)
        }

        is BooleanField -> {
          identity.putOp(key = key, value = property.value, operation = Operation.SET)
        }

        is AccountId -> {
          val profileId = property.accountId
          identity.put(key = key, value = profileId)
          // The account id is both stored as a profile property and set as the client's user id.
          amplitudeClient.setUserId(userId = profileId)
        }

        is StringField -> identity.put(key = key, value = property.value)
        is TextField -> identity.put(key = key, value = property.value)
        is LabelField -> identity.put(key = key, value = property.value)
        is NameField -> identity.put(key = key, value = property.value)
        is TitleField -> identity.put(key = key, value = property.value)
        is TagField -> identity.put(key = key, value = property.value)
        is CodeField -> identity.put(key = key, value = property.value)
        is ReferenceField -> identity.put(key = key, value = property.value)
        is NoteField -> identity.put(key = key, value = property.value)
        is MultipleChoice -> {
          // All selected values are sent together as one array.
          identity.putOp(
            key = key, value = property.values.toTypedArray(), operation = Operation.SET,
          )
        }

        is SourceField -> identity.put(key = key, value = property.value)
        is ChannelField -> identity.put(key = key, value = property.value)
        is StatusField -> identity.put(key = key, value = property.value)
        is TypeField -> identity.put(key = key, value = property.value)
        is FloatField -> {
          identity.putOp(key = key, value = property.value, operation = Operation.SET)
        }

        is ModeField -> identity.put(key = key, value = property.value)
        is DecimalField -> {
          identity.putOp(key = key, value = property.value, operation = Operation.SET)
        }

        is GroupField -> identity.put(key = key, value = property.value)
        is CategoryField -> identity.put(key = key, value = property.value)
      }
      // Personal details are always cleared from the profile.
      identity.putOp(key = "email", value = "-", operation = Operation.UNSET)
      identity.putOp(key = "first_name", value = "-", operation = Operation.UNSET)
      identity.putOp(key = "last_name", value = "-", operation = Operation.UNSET)
    }
    // All collected properties go out in a single identify call.
    amplitudeClient.identify(identity = identity)
  }
}
