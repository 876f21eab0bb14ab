package app.content2

/** The link opener's configuration, as MarketingPresenter's screens give it: their session (`linkConfig = authService`). */
typealias LinkConfig = SessionManager
