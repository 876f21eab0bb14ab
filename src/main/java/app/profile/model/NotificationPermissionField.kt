package app.profile.model

/** Whether the user lets the app post notifications, under "notifications_enabled". */
data class NotificationPermissionField(val enabled: Boolean) : ProfileField("notifications_enabled")
