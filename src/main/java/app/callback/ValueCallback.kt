package app.callback

/** A one-argument callback (the raw Function1 that merged lambda groups implement) under an invented name. */
typealias ValueCallback = (Any?) -> Any?
