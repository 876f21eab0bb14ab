package bindings

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding that `item_carousel_page` ([variant] 0) and `item_list_page` ([variant] 1) share, written as the
 * generator would: each layout is one RecyclerView.
 */
class ItemPageBinding(
    component: DataBindingComponent?,
    root: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val variant: Int,
) : LayoutBinding(component, root, 0)
