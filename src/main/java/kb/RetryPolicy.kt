package kb

import coil.ImageLoader
import coil.util.DebugLogger
import coil.util.Logger

/**
 * The logger that the app's image loader sets (a guess: the one no-argument object that Coil's ImageLoader.Builder
 * takes into a field of its own): Coil's DebugLogger, which writes to the Android log.
 */
typealias RetryPolicy = DebugLogger

/** ImageLoader.Builder's logger, as the builder's field that decompiled code sets (`import kb.retryPolicy`). */
var ImageLoader.Builder.retryPolicy: Logger?
    get() = null
    set(value) { logger(value) }
