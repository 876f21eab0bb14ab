package deeplink

/** The deep-link handler under the name that its path parser (DispatchTask kinds 12-14) gives it. */
typealias DeepLinkHandler = app.combine.DeeplinkHandler
