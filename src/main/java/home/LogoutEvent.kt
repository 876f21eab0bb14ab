package home

/** The event that sends the dashboard to onboarding with should_logout set (DashboardFragment.handleAction). */
object LogoutEvent
