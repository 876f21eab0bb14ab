package library

/** The library screen's state: [LibraryViewModel] holds it, [LibraryStateCombiner] makes it. */
typealias LibraryState = ViewState

typealias LibraryViewState = ViewState
