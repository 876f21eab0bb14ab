package playerviews

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.lansano.rap.em.app.widget.CustomWebView

/** The view binding of the player's summary (`item_summary`), written as the generator would: its web view. */
class ItemSummaryBinding(private val rootView: LinearLayout, val webView: CustomWebView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
