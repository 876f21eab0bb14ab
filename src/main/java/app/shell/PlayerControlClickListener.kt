/*
 * Handles clicks for a PlayerControlView. Type 0 toggles the controls, and any other type opens
 * the stations popup menu anchored to the menu button, whose item clicks go to
 * PlayerMenuItemClickListener.
 */
package app.shell

import android.view.View
import android.widget.PopupMenu
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.widget.PlayerControlView

internal class PlayerControlClickListener(
    private val controlView: PlayerControlView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {

        when (type) {
            0 -> {
                when (controlView.binding.root.visibility) {
                    View.GONE -> {
                        controlView.showControls()
                    }
                    else -> {
                        // Both VISIBLE and INVISIBLE count as shown here, and hiding is left to
                        // hideIfHideable.
                        controlView.hideIfHideable()
                    }
                }
            }
            else -> {
                // A new PopupMenu is built on every click, so its menu is inflated fresh each
                // time.
                val pop = PopupMenu(
                    controlView.context,
                    controlView.binding.menuButton
                )
                pop.menuInflater.inflate(R.menu.stations_menu, pop.menu)
                pop.menu
                pop.setOnMenuItemClickListener(PlayerMenuItemClickListener(controlView))
                pop.show()
            }
        }
    }
}
