package app.scroll

/** foundation's scroll functions under this package's invented holder (see scroll.ScrollSupport). */
typealias ScrollSupport = scroll.ScrollSupport
