package home

/** The dashboard's view model and state under the other version's names. */
typealias HomeViewModel = app.home.DashboardViewModel
typealias HomeViewState = app.home.ViewState
