package app.ui4

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/** App helpers that the callers reach under this name; only the members they call. */
object MediaUiHelpers {

    /** Creates (or renames) the notification channel [id] with default importance. */
    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, nameRes: Int, descriptionRes: Int) {
        val channel = NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(nameRes))
            .setDescription(context.getString(descriptionRes))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
