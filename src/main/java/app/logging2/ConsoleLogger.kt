package app.logging2

import lc.LogLevel
import lc.Logger2

/**
 * Prints log messages to standard output, dropping any whose level compares below the fixed INFO
 * threshold.
 */
public class ConsoleLogger : Logger2 {
  public val minLevel: LogLevel = LogLevel.INFO

  public override fun logError(message: String) {
    print(LogLevel.ERROR, message)
  }

  public override fun logDebug(message: String) {
    print(LogLevel.DEBUG, message)
  }

  public override fun logWarn(message: String) {
    print(LogLevel.WARN, message)
  }

  public fun print(level: LogLevel, message: String) {
    // Applies the same threshold to logDebug, logWarn and logError.
    if (level.compareTo(minLevel) >= 0) {
      println(message)
    }
  }

  public companion object {
    public val instance: ConsoleLogger = ConsoleLogger()
  }
}
