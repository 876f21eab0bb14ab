/*
 * URL-decodes as UTF-8, turning '+' into a space and %XX escapes into characters.
 */
@file:JvmName("AccessTokenKt")

package com.lansano.rap.em.app.api.entities

import java.net.URLDecoder

internal fun String.decode(): String = URLDecoder.decode(this, "UTF-8")
