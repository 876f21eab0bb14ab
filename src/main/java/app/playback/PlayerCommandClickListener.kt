package app.playback

import android.view.View

/**
 * A player control's click: it runs its [command]. Kinds 7 to 16 of the R8 group app/playback/support/ClickDispatcher.java
 * (whose other kinds are media3's, Material's and mediarouter's, so it stays out), moved here: all of them do this.
 */
class PlayerCommandClickListener(val command: PlayerCommand, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        command.invoke()
    }
}
