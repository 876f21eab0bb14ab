package app.dispatch

import app.home.DashboardViewModel
import com.lansano.rap.em.app.api.entities.MarketingModal

/**
 * A lambda of an R8 group found in no file, written from its one call (kind 2, the dashboard's DashboardScreenContent):
 * the marketing modal's close, which remembers the modal as viewed (the view model's onMarketingModalDismissed).
 */
class DispatchAdapter(val viewModel: DashboardViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(modal: Any?) {
        viewModel.onMarketingModalDismissed(modal as MarketingModal)
    }
}
