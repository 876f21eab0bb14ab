package com.lansano.rap.em.app.episodes

import C9.ViewStateService
import K9.ViewModelFactory

/**
 * Adds nothing to FeedItemDetailsFragment; both dependencies are passed straight through.
 */
class VideoFeedItemDetailsFragment(
        viewModelFactory: ViewModelFactory,
        viewStateService: ViewStateService
) : FeedItemDetailsFragment(viewModelFactory, viewStateService)
