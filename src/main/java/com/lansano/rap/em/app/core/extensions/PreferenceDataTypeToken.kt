/*
 * Gives Gson a TypeToken of Any?, so JSON is read untyped.
 */
package com.lansano.rap.em.app.core.extensions

import com.google.gson.reflect.TypeToken

class PreferenceDataTypeToken : TypeToken<Any?>()
