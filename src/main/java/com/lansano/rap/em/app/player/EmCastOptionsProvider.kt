/*
 * Supplies Cast options: media options enable a media session and name the framework's media
 * intent receiver, and CastOptions wraps them with a fixed receiver application id, stops the
 * receiver app when a session ends, resumes saved sessions and enables the reconnection service.
 */
package com.lansano.rap.em.app.player

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class EmCastOptionsProvider:
    OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {

        // The result is not used; the media options below carry no notification options
        NotificationOptions.Builder().build()

        val options = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
            .setNotificationOptions(null)
            .setMediaSessionEnabled(true)
            .build()

        // Each call builds fresh option objects, and nothing is cached between calls.
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setStopReceiverApplicationWhenEndingSession(true)
            .setCastMediaOptions(options)
            .setResumeSavedSession(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05f.toDouble())
            .setEnableReconnectionService(true)
            .build()

    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // An empty list rather than null, so the provider adds no session providers of its own.
        return emptyList()
    }
}
