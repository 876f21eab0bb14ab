package app.search

/** The filters list's view-state service (the component's third provider), under the name its factory casts it to. */
typealias SearchFilterHandler = app.di.AnalyticsTracker
