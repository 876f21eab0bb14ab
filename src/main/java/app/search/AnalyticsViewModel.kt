package app.search

import app.analytics.AnalyticsClient
import app.core.BaseViewModel

/**
 * Holds only the analytics client and adds no behaviour to the base view model.
 */
class AnalyticsViewModel(
    val analyticsClient: AnalyticsClient,
) : BaseViewModel()
