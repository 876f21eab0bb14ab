package app.routing

/** The view-state service (app.di.AnalyticsTracker) under the name the screens' content lambdas give it. */
typealias Navigator = app.di.AnalyticsTracker
