package services

import android.net.ConnectivityManager

/** The system's ConnectivityManager (the app component's AppServiceProvider kind 1); MainActivity holds one. */
class ConnectivityService(val connectivityManager: ConnectivityManager)
