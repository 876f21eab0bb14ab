package app.logging

import timber.log.Timber

/** Where the app's error consumers log: Timber, with whatever trees are planted. */
object CrashReporter {
    @JvmField
    val logger: Timber.Forest = Timber.Forest
}

/** MarketingPresenter's error log (`CrashReporter.mediaHelper.logError()`): an unknown marketing item's click. */
object MarketingErrorLog {
    fun logError() = CrashReporter.logger.e("A marketing item of an unknown type was clicked")
}

/** The log MarketingPresenter reports through. */
val CrashReporter.mediaHelper: MarketingErrorLog get() = MarketingErrorLog
