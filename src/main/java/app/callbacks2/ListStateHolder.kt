package app.callbacks2

/** The episodes tab's pager (foundation's PagerState) under an invented name. */
typealias ListStateHolder = androidx.compose.foundation.pager.PagerState
