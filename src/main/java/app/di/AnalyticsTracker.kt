package app.di

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The view-state service, one per activity, that each screen is given and hands to its composables.
 * MainActivityCallback feeds [insetsSubject] with the activity's insets; the members screens call come
 * with those screens.
 */
class AnalyticsTracker {
    val insetsSubject: BehaviorSubject<ViewInsets> = BehaviorSubject.create()
}
