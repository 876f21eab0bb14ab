package app.logging

import timber.log.Timber

/** Where the app's error consumers log: Timber, with whatever trees are planted. */
object CrashReporter {
    @JvmField
    val logger: Timber.Forest = Timber.Forest
}
