/*
 * String and byte-count helpers, exposed to Java under the UtilsKt class name.
 */
@file:JvmName("UtilsKt")

package app.util4

import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

fun String.addShareParams(): String {
	return this + "?" + arrayOf(
		"utm_source" to "share",
		"utm_medium" to "android"
	).joinToString("&") { "${it.first}=${it.second}" }
}

fun Long.formatBytes(): String {
	if (this <= 0) return "0"

	val units = arrayOf("B", "KB", "MB", "GB", "TB")
	// Picks the 1024-power unit by taking log base 1024. For example, 1536 gives 1, so 1536/1024
	// formats as "1.5 KB".
	val digitGroups: Int = (log10(toDouble()) / log10(1024.0)).toInt()

	return DecimalFormat("#,##0.#").format(
		toDouble() / 1024.0.pow(digitGroups.toDouble())
	) + " " + units[digitGroups]
}

// Java reads it as a field (UtilsKt.sizeUnitIndex).
@JvmField
var sizeUnitIndex = -1
