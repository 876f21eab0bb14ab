/*
 * Reuses the whole episode details screen unchanged, passing its view model factory and view state
 * service straight to EpisodeDetailsFragment.
 */
package com.lansano.rap.em.app.episodes

import com.lansano.rap.em.app.core.episodes.EpisodeDetailsViewModel
import di.ViewModelFactory
import service.ViewStateService

class VideoEpisodeDetailsFragment(
    viewModelFactory: ViewModelFactory<EpisodeDetailsViewModel>,
    viewStateService: ViewStateService
) : EpisodeDetailsFragment(viewModelFactory, viewStateService)
