package navigation

/** The screens' storage-permission request, as the playlist screen names it (app/push/CoroutineHost.kt). */
typealias AppNavigator = app.push.CoroutineHost
