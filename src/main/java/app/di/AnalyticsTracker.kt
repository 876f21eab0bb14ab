package app.di

/**
 * The view-state service, one per activity, that each screen is given and hands to its composables.
 * It has no members yet: its insets subject comes with the activity that feeds it (MainActivityCallback),
 * and the members screens call come with those screens.
 */
class AnalyticsTracker
