package toggles

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The view binding of `layout_player_detail_toggle_collapsed`, written as the generator would: its root alone. */
class LayoutPlayerDetailToggleCollapsedBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
