package callback

/** A one-argument callback, as compiled (erased) code sees kotlin's Function1. */
typealias ValueCallback = (Any?) -> Any?
