package bindings

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.widget.CustomWebView

/**
 * The binding of the player's summary (`item_summary`, PlayerFragment's `playerviews.ItemSummaryBinding`), written
 * as the generator would: its web view. PlayerFragment binds it from the views it finds; the data-binding mapper
 * from the layout's root.
 */
class ItemSummaryBinding(
    private val rootView: LinearLayout,
    @JvmField val webView: CustomWebView,
    component: DataBindingComponent? = null,
) : LayoutBinding(component, rootView, 0) {
    override fun getRoot(): LinearLayout = rootView

    constructor(component: DataBindingComponent?, root: View, summaryWebView: CustomWebView) :
        this(root as LinearLayout, summaryWebView, component)

    companion object {
        /** The bound views found by id, by their slot. */
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.player_summary_web_view, 1)
        }
    }
}
