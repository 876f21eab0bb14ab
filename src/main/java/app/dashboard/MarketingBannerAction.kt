package app.dashboard

import com.lansano.rap.em.app.api.entities.MarketingItem
import app.home.ViewState

// Forwards the mini banner (kind 0) or the marketing hero (otherwise) to the click callback.
class MarketingBannerAction(
    val onBannerClick: (Any?) -> Unit,
    val state: ViewState,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The cast throws if the banner is null or not a MarketingItem at click time.
                onBannerClick.invoke(state.miniBanner as MarketingItem)
            }
            else -> {
                onBannerClick.invoke(state.marketingHero as MarketingItem)
            }
        }
    }
}
