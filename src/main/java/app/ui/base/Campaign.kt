package app.ui.base

/**
 * What a screen's marketing clicks are reported under (MarketingPresenter's `campaign`): its name goes to the
 * messaging-spot event's global tab. The bottom-navigation tabs are campaigns by their key.
 */
interface Campaign {
    val campaignName: String

    companion object {
        /** The dashboard's campaign. */
        @JvmField
        val DASHBOARD: Campaign = object : Campaign {
            override val campaignName = "dashboard"
        }
    }
}
