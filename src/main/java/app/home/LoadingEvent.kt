package app.home

/** The dashboard's one-time events to its screen (DashboardSuspendAction sends the notification request). */
enum class LoadingEvent {
    REQUEST_NOTIFICATION_PERMISSION,
}
