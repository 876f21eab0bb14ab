/*
 * Declares a video feed item details screen that only forwards its view model factory and view
 * state service to FeedItemDetailsFragment.
 */
package com.lansano.rap.em.app.episodes

import app.di.AnalyticsTracker as ViewStateService
import app.di2.ViewModelProviderFactory as ViewModelFactory

class VideoFeedItemDetailsFragment(
        viewModelFactory: ViewModelFactory,
        viewStateService: ViewStateService
) : FeedItemDetailsFragment(viewModelFactory, viewStateService)
