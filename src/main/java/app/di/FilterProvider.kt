package app.di

/**
 * The filters list's view-model factories (its first two providers: the search view model's and the analytics view
 * model's), under the name the component's fragment factory casts them to.
 */
typealias FilterProvider = app.di2.ViewModelProviderFactory
