/*
 * Renders the hero banner from a VideoViewState as a composable callback whose second and third
 * arguments are the composer and the change flags. Unless it skips, it hands HeroBanner the
 * marketing hero, the program type config (empty if absent), the theme, the loading flag, the user
 * (a placeholder if null) and both click callbacks.
 */
package app.video.ui

import app.core.ThreeArgAction
import app.core.ValueCallback
import app.layout.ComposeSlotHolder
import app.layout.isSkipping
import app.media.events.VideoViewState
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.orEmpty

class VideoHeroItem(
    val state: VideoViewState,
    val onUserClick: ValueCallback,
    val onHeroClick: ValueCallback,
) : ThreeArgAction {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val composer = arg2 as ComposeSlotHolder
        val changed = (arg3 as Number).toInt()
        // Skips only when the masked flags equal 16: changed = 16 can skip, while 17 or 0 always
        // renders.
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val state = this.state
            val marketingHero = state.marketingHero
            val programTypeConfig = state.programTypeConfig.orEmpty()
            val uiTheme = state.uiTheme
            val user = state.user ?: User.placeHolder
            val isLoading = state.isLoading
            HeroBanner.render(null, marketingHero, programTypeConfig, uiTheme, isLoading, user, onUserClick, onHeroClick, composer, 0)
        }
        return Unit
    }
}
