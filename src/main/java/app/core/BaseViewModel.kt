package app.core

/** The app's Rx view model base (app.ui.base.BaseViewModel) under an invented name. */
typealias BaseViewModel = app.ui.base.BaseViewModel
