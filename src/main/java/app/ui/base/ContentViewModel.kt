package app.ui.base

import app.analytics.AnalyticsClient

/** A [StatefulViewModel] whose screen reports to analytics and changes its state as a copy of the last one. */
abstract class ContentViewModel<T : Any>(value: T) : StatefulViewModel<T>(value) {
    abstract val analyticsClient: AnalyticsClient

    fun setState(change: (T) -> T) = updateValue(change(value))
}
