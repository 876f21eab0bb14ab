package io

import app.di2.AppComponent

/** The recent-terms view model as the component builds it (ProvidersFactory kind 0). */
fun SearchViewModel(container: AppComponent): SearchViewModel = container.syncRepositoryFactory.get() as SearchViewModel
