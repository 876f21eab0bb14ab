package base

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import app.content2.SessionManager
import app.ui.base.BaseFragment
import com.lansano.rap.em.app.api.entities.MarketingItem

/** The screens a tab's fragment stands for (the video tab's, as its fragment names it). */
enum class FragmentType { VIDEO }

/**
 * The base of a signed-in tab's fragment, written from the video tab's: it names its [fragmentType] and its
 * session ([getAuthService]), shows [onResultReceived] as its content, and opens a marketing item's link.
 */
abstract class AuthenticatedFragment<VS> : BaseFragment<VS>() {
    abstract val fragmentType: FragmentType

    abstract fun getAuthService(): SessionManager

    /** The fragment's composable content. */
    @Composable
    abstract fun onResultReceived()

    @Composable
    override fun Content() = onResultReceived()

    /**
     * Opens [item]'s link in a Custom Tab (for the [programType] tab; MarketingPresenter's analytics event is not
     * built yet).
     */
    fun onMarketingItemClick(item: MarketingItem, programType: String?) {
        val context = context ?: return
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(item.linkUrl))
    }
}
