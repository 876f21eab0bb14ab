package com.lansano.rap.em.app.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.R

/**
 * The notification for one push message on [channelId]: its title and body, the loaded image as a
 * big picture, and a tap that opens the app's main activity; for a message about an episode or an admin playlist,
 * the tap opens it through the deep-link handler (the activity hands its intent's data on). The daily dose is
 * gathered by the worker but not shown.
 */
fun buildNotification(
    context: Context,
    channelId: String,
    title: String,
    body: String,
    notificationObject: NotificationObject,
    dailyDose: Any?,
    type: String,
    episodeType: String?,
): Notification {
    val open = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (type == "episode") {
        notificationObject.featuredVideoId?.let { open.data = Uri.parse(episodeType?.let { p -> "/$p" }.orEmpty() + "/episode/$it") }
    }
    // An admin playlist opens through its curated link, which finds it by its shortname.
    if (type == "playlist") {
        notificationObject.featuredItem?.let { open.data = Uri.parse("/${episodeType ?: it.programType}/curated/${it.shortname}") }
    }
    val builder = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_notification)
        .setContentTitle(title)
        .setContentText(body)
        .setAutoCancel(true)
        .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    notificationObject.imageUrl?.let { builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it)) }
    return builder.build()
}
