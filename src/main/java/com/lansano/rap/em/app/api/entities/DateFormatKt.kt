/*
 * Formats any date-time value with a pattern, building a new DateTimeFormatter on each call.
 */
@file:JvmName("DateFormatKt")

package com.lansano.rap.em.app.api.entities

import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

fun TemporalAccessor.toString(pattern: String): String =
        DateTimeFormatter.ofPattern(pattern).format(this)
