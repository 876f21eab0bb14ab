package analytics

import android.app.Application
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.BuildInfo

/**
 * The app module of the app component. Its one member gives the build settings, read from the
 * string resources of res/values/build_info.xml; the API address also serves as the base URL.
 */
class AppModule(private val application: Application) {
    fun buildInfo(): BuildInfo {
        val apiUrl = application.getString(R.string.api_url)
        return BuildInfo(
            apiUrl,
            application.getString(R.string.consumer_key),
            application.getString(R.string.consumer_secret),
            apiUrl,
            application.getString(R.string.amplitude_api_key)
        )
    }
}
