package app.shell

import android.view.MenuItem
import android.widget.PopupMenu
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.widget.PlayerControlView

/** The player menu's items: add to playlist runs the control view's [PlayerControlView.addToPlaylistMenuItemClick]. */
internal class PlayerMenuItemClickListener(private val controlView: PlayerControlView) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.add_to_playlist) return false
        controlView.addToPlaylistMenuItemClick?.invoke()
        return true
    }
}
