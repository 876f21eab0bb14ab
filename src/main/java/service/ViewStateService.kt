package service

/** The view-state service under this package's name. */
typealias ViewStateService = app.di.AnalyticsTracker
