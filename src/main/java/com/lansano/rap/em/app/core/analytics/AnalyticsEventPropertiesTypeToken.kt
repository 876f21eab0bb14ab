/*
 * Lets Gson read JSON into Map<String, Any> despite generic type erasure.
 */
package com.lansano.rap.em.app.core.analytics

import com.google.gson.reflect.TypeToken

class AnalyticsEventPropertiesTypeToken : TypeToken<Map<String, Any>>()
