/*
 * Base fragment that, when a marketing item is clicked, records an analytics event through the
 * view model and then opens the item's link. Subclasses supply campaign, whose name goes into
 * every event, and linkConfig, which configures the link opener. The event is sent only when
 * viewModel is a ContentViewModel. The link opens only while the fragment has a context.
 */
package app.ui.base

import android.net.Uri
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingItem
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.MarketingModal
import analytics3.MarketingSpotEvent as AnalyticsEvent
import app.content2.LinkConfig
import app.dispatch9.LinkOpener
import app.logging.CrashReporter
import app.logging.mediaHelper
import app.util.encode
import java.net.MalformedURLException
import java.net.URL

abstract class MarketingPresenter<VS : Any> : BaseFragment<VS>() {
    abstract val linkConfig: LinkConfig

    abstract val campaign: Campaign

    /**
     * calloutImageUrl may be null. Hero stores it as an empty string, CalloutBanner passes it
     * through, and MiniBanner and Modal ignore it.
     */
    fun handleMarketingClick(marketingItem: MarketingItem, calloutImageUrl: String?) {
        val referrerUrl = "https://www.app.example/"
        // The host comes from the fixed referrer URL, never from the clicked link. It falls back
        // to an empty string if parsing finds no host.
        val host = (Uri.parse(referrerUrl).host ?: "")

        // The local copy lets the is-check below smart cast, which a property read would not
        // allow.
        val viewModel = viewModel

        if (viewModel is ContentViewModel) {

            val campaignName = campaign.campaignName
            // URL(linkUrl) throws for text that is not an absolute URL with a known protocol. No
            // event is then sent, but the link still opens.
            val event: AnalyticsEvent? = try { when (marketingItem) {
                is MarketingHero ->
                    AnalyticsEvent.Hero(
                        buttonName = marketingItem.buttonTitle,
                        campaignName = campaignName,
                        heroId = marketingItem.title,
                        imageUrl = calloutImageUrl ?: "",
                        info = marketingItem.description,
                        redirectUrl = URL(marketingItem.linkUrl).encode()
                    )
                is MarketingCallout ->
                    AnalyticsEvent.CalloutBanner(
                        button = marketingItem.buttonTitle,
                        campaignName = campaignName,
                        image = marketingItem.title,
                        info = marketingItem.description,
                        imageUrl = calloutImageUrl,
                        referrerUrl = URL(marketingItem.linkUrl).encode()
                    )
                is MarketingMiniBanner ->
                    AnalyticsEvent.MiniBanner(
                        button = marketingItem.buttonTitle,
                        campaignName = campaignName,
                        info = marketingItem.description,
                        referrerUrl = URL(marketingItem.linkUrl).encode()
                    )
                is MarketingModal ->
                    AnalyticsEvent.Modal(
                        button = marketingItem.buttonTitle,
                        campaignName = campaignName,
                        modal = marketingItem.title,
                        info = marketingItem.description,
                        redirectUrl = URL(marketingItem.linkUrl).encode()
                    )
                else -> {
                    // Any other MarketingItem subtype is logged and yields no event, but its link
                    // still opens below.
                    CrashReporter.mediaHelper.logError()
                    null
                }
            } } catch (e: MalformedURLException) {
                null
            }

            if (event != null) {
                viewModel.analyticsClient.trackEvent(event)
            }
        }

        // Analytics run before this check, so a fragment without a context still records the click
        // but opens nothing.
        val context = context ?: return
        // A new LinkOpener is built on each click from the current context and linkConfig.
        val openLink = LinkOpener(context, linkConfig)
        // host is already extracted from the referrer URL, so it is passed as it is
        openLink(Uri.parse(marketingItem.linkUrl), host)
    }
}
