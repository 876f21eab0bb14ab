package bindings

import android.view.View
import androidx.databinding.DataBindingComponent

/** The binding of `item_skeleton_player_summary_lines`, written as the generator would; the data-binding mapper maps its views. */
class ItemSkeletonPlayerSummaryLinesBinding(localFieldCount: Int, root: View, component: DataBindingComponent?) :
    LayoutBinding(component, root, localFieldCount)
