/*
 * Singleton logger whose methods each compare the fixed minimum level against their own level and
 * return early when the minimum is lower.
 */
package app.logging

object DefaultLogger : Logger2 {

    val minLevel: LogLevel = LogLevel.INFO

    override fun logDebug(message: String) {
        if (minLevel < LogLevel.DEBUG) return
    }

    override fun logError(message: String) {
        if (minLevel < LogLevel.ERROR) return
    }

    override fun logWarn(message: String) {
        if (minLevel < LogLevel.WARN) return
    }
}
