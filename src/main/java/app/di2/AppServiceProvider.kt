/*
 * Supplies one Android system object or platform helper per instance, chosen by kind and built
 * from the wrapped provider's value. For kinds 1 to 6 that value must be the Application. Each
 * get() looks up or builds the object again, while kind 0 and any kind outside 0 to 6 only cast
 * the provider's value.
 */
package app.di2

import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.lansano.rap.em.app.R

import app.account.AccountTokenStore
import androidx.core.content.ContextCompat
import androidx.media3.datasource.DefaultHttpDataSource

class AppServiceProvider(
    val module: analytics.AppModule,
    val provider: fp.d_2,
    val kind: Int
) : fp.b_2 {
    /**
     * Any kind outside 0 to 6 falls to the AccountTokenStore cast. AppComponent uses 7 for this.
     */
    override fun get(): Any = when (kind) {
        0 -> provider.get() as app.util4.CalendarProvider
        1 -> {
            val context = provider.get() as Application
            context.getSystemService("connectivity") as ConnectivityManager
        }
        2 -> {
            val context = provider.get() as Application
            (context.getSystemService("window") as WindowManager).defaultDisplay
        }
        3 -> {
            val context = provider.get() as Application
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            val string = context.getString(R.string.app_name)
            // version starts as "?", so a NameNotFoundException leaves that placeholder. A null
            // versionName is concatenated as the text "null". Example: app name "App", version
            // "2.1" on Android 14 gives "App/2.1 (Linux;Android 14) AndroidXMedia3/1.8.0".
            var version: String? = "?"
            try {
                val packageName = context.packageName
                version = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (unused: PackageManager.NameNotFoundException) {
            }
            // User agent: "<app name>/<version> (Linux;Android <release>) AndroidXMedia3/1.8.0"
            httpDataSourceFactory.setUserAgent(string + "/" + version + " (Linux;Android " +
                Build.VERSION.RELEASE + ") AndroidXMedia3/1.8.0")
            httpDataSourceFactory
        }
        4 -> {
            val context = provider.get() as Application
            context.getSystemService("input_method") as InputMethodManager
        }
        5 -> {
            val application = provider.get() as Application
            // ContextCompat may return null. The elvis throws instead, so this branch never yields
            // null.
            ContextCompat.getSystemService(application, NotificationManager::class.java)
                ?: throw IllegalArgumentException("Required value was null.")
        }
        6 -> {
            val context = provider.get() as Application
            context.getSharedPreferences("data-store", 0)
        }
        else -> provider.get() as AccountTokenStore
    }
}
