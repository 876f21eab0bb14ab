/*
 * Gives Gson a TypeToken of Any?, reading JSON without a fixed type.
 */
package com.lansano.rap.em.app.core.extensions

import com.google.gson.reflect.TypeToken

class GsonFromJsonTypeToken : TypeToken<Any?>()
