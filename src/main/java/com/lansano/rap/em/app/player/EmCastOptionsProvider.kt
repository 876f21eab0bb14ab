package com.lansano.rap.em.app.player

import android.content.Context

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.internal.cast.zzev
import com.google.android.gms.internal.cast.zzez

import nf.CastOptionsProvider
import nf.SessionProvider

import app.support.AbstractUntypedDecoder

/**
 * Supplies the Cast framework's options for this app and registers no additional session
 * providers.
 */
class EmCastOptionsProvider:
    CastOptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {

        // This list and secondaryList stay empty, so CastOptions receives no custom namespaces and
        // no secondary entries.
        val supportedNamespaces = ArrayList<String>()
        val launchOptions = LaunchOptions()
        zzev.zzb()
        val secondaryList = ArrayList<String>()
        zzev.zzb()
        zzev.zzb()
        // The result is not used; the media options below carry no notification options
        NotificationOptions(
            NotificationOptions.a0,
            NotificationOptions.b0,
            10000L,
            null,
            AbstractUntypedDecoder.getResourceIdByName("smallIconDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("stopLiveStreamDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("pauseDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("playDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("skipNextDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("skipPrevDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("forwardDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("forward10DrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("forward30DrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewindDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewind10DrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewind30DrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("disconnectDrawableResId"),
            AbstractUntypedDecoder.getResourceIdByName("notificationImageSizeDimenResId"),
            AbstractUntypedDecoder.getResourceIdByName("castingToDeviceStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("stopLiveStreamStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("pauseStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("playStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("skipNextStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("skipPrevStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("forwardStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("forward10StringResId"),
            AbstractUntypedDecoder.getResourceIdByName("forward30StringResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewindStringResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewind10StringResId"),
            AbstractUntypedDecoder.getResourceIdByName("rewind30StringResId"),
            AbstractUntypedDecoder.getResourceIdByName("disconnectStringResId"),
            null,
            false,
            false
        )

        // The media options are passed through zzev.zzc(...).zza(CastOptions.K), and the result is
        // cast back to CastMediaOptions. If that call returns another type, this line throws
        // ClassCastException.
        val options = zzev.zzc(
            CastMediaOptions(
                "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                null,
                null,
                null,
                false,
                true
            )
        ).zza(CastOptions.K) as CastMediaOptions
        // Both default extras come from CastOptions statics, and each one goes through zzez.zzc
        // before it is passed on.
        val defaultPrimaryExtra = CastOptions.I
        zzez.zzc(defaultPrimaryExtra, "use Optional.orNull() instead of Optional.or(null)")
        val defaultSecondaryExtra = CastOptions.J
        zzez.zzc(defaultSecondaryExtra, "use Optional.orNull() instead of Optional.or(null)")

        return CastOptions("CC1AD845",
            supportedNamespaces,
            true,
            launchOptions,
            true,
            options,
            true,
            0.05f.toDouble(),
            false,
            false,
            false,
            secondaryList,
            true,
            false,
            defaultPrimaryExtra,
            defaultSecondaryExtra)

    }

    /**
     * This returns an empty list rather than null, so callers always get a non-null result.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return emptyList()
    }
}
