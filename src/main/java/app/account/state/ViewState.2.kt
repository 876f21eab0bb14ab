/*
 * Holds the account screen's immutable state: profile and subscription details, download and
 * autoplay switches, marketing content, theme colors and callouts. A change means building a new
 * instance, and the companion's static copy lets Java callers change only the two switches while
 * every other field carries over from the given state.
 */
package app.account.state

import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Callout
import com.lansano.rap.em.app.api.entities.CmeTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Specialty
import com.lansano.rap.em.app.api.entities.SystemColors

/**
 * isLoading and referralCode are exposed to Java as plain fields, the rest through getters; the
 * nullable marketing, specialty and theme fields may be absent.
 */
data class AccountViewState(
    @JvmField
    val isLoading: Boolean,
    val name: String,
    val email: String,
    val subscriptionType: String,
    val subscriptionExpiry: String,
    val isMeteredNetworkDownloadingEnabled: Boolean,
    @JvmField
    val referralCode: String?,
    val specialty: Specialty?,
    val isActiveSubscription: Boolean,
    val isActiveOrFreeSubscription: Boolean,

    val appConfig: AppConfig,
    val marketingHero: MarketingHero?,
    val miniBanner: MarketingMiniBanner?,
    val marketingCallout: MarketingCallout?,
    val systemColors: SystemColors?,
    val cmeTheme: CmeTheme?,
    val isAutoplayEnabled: Boolean,
    val viewedAccountCallouts: AccountCalloutViews,

    val accountCallouts: List<Callout>,
    val cmeProvidersData: List<*>
) {
    /**
     * Bit 5 is 32 and bit 16 is 65536. Mask 32 keeps isMeteredNetworkDownloadingEnabled and takes
     * autoplay, mask 0 takes both arguments, and mask 65568 keeps both fields. Any other bits are
     * ignored.
     */
    companion object {
        /**
         * copy() as the profile's switches call it from Java (R8's outline of copy's defaults): a set bit of [mask]
         * keeps that field, so only isMeteredNetworkDownloadingEnabled (bit 5) and isAutoplayEnabled (bit 16) can
         * take the values given.
         */
        @JvmStatic
        fun copy(state: AccountViewState, networkDownload: Boolean, autoplay: Boolean, mask: Int): AccountViewState = state.copy(
            isMeteredNetworkDownloadingEnabled = if (mask and (1 shl 5) != 0) state.isMeteredNetworkDownloadingEnabled else networkDownload,
            isAutoplayEnabled = if (mask and (1 shl 16) != 0) state.isAutoplayEnabled else autoplay,
        )
    }
}
