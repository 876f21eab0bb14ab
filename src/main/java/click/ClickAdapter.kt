package click

import app.home.DashboardViewModel
import com.lansano.rap.em.app.api.entities.MarketingModal

/**
 * A click lambda of an R8 group found in no file, written from its one call (kind 26, the dashboard's
 * DashboardScreenContent): the marketing modal's button. The modal counts as viewed (the view model's
 * onMarketingModalDismissed), then goes on as a marketing click ([onItemClick]). [state] is the dashboard's state the
 * button was built with.
 */
class ClickAdapter(
    val viewModel: DashboardViewModel,
    val onItemClick: (Any?) -> Unit,
    val state: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(modal: Any?) {
        viewModel.onMarketingModalDismissed(modal as MarketingModal)
        onItemClick(modal)
    }
}
