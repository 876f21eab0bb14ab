package analytics3

/**
 * The messaging-spot click events (Hero, CalloutBanner, MiniBanner, Modal), under the names MarketingPresenter
 * builds them by (`AnalyticsEvent.Hero(buttonName = ..., ...)`): each factory hands its arguments to the event's
 * fields (the campaign is the global tab, the item's title the headline, its description the message, the image
 * url argument the program tab, the link the destination).
 */
abstract class MarketingSpotEvent : AnalyticsEvent(5) {
    companion object {
        fun Hero(buttonName: String, campaignName: String, heroId: String, imageUrl: String, info: String, redirectUrl: String) =
            analytics3.Hero(buttonName, campaignName, heroId, info, imageUrl, redirectUrl)

        fun CalloutBanner(button: String, campaignName: String, image: String, info: String, imageUrl: String?, referrerUrl: String) =
            analytics3.CalloutBanner(button, campaignName, image, info, imageUrl, referrerUrl)

        fun MiniBanner(button: String, campaignName: String, info: String, referrerUrl: String) =
            analytics3.MiniBanner(button, campaignName, info, referrerUrl)

        fun Modal(button: String, campaignName: String, modal: String, info: String, redirectUrl: String) =
            analytics3.Modal(button, campaignName, modal, info, redirectUrl)
    }
}
