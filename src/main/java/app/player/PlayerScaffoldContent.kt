/*
 * Provides the body of the player scaffold as a composable lambda that receives the scaffold's
 * inner padding, the composer and change bits. It widens the inner padding with two more paddings,
 * one of them from the window's bottom inset converted to dp, and draws the list through i.a_2.e.
 * The list is disabled while viewState is loading. Its item callback, a PlayerCallback, is
 * remembered in the composition and rebuilt only when an input it uses changes.
 */
package app.player

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.ui.t1_2
import f0.d1
import f0.e1
import h0.t_2
import hr.k
import hr.o_2
import app.insets.WindowInsets2
import app.intents.ViewState
import l1.q_2
import l1.y0_2
import tq.b0_2
import ui.ComposeUtils

class PlayerScaffoldContent(
    val repository: WindowInsets2,
    val viewState:          ViewState,
    val theme: t_2,
    val playerSettings:     t1_2,
    val episodeId:          Long,
    val onSelect: k,
    val items:         List<Any?>,
    val onPlay:            k,
    val onSeek:            k,
    val sessionHolder:         y0_2
) : o_2 {

    override fun a(p1: Any?, p2: Any?, p3: Any?): Any {
        val innerPadding = p1 as d1
        val composer = p2 as q_2
        val changed = (p3 as Number).toInt()
        // When the caller gives no change bits for the padding, the padding is compared here,
        // giving 4 if it changed and 2 if it did not.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            val contentPadding: e1 = ComposeUtils.plus(
                ComposeUtils.plus(innerPadding, a_2.a(0.0f, 12, 1)),
                a_2.c(0.0f, ComposeUtils.toDp(repository.bottom, composer), 7)
            )
            val state = viewState
            // The list takes no input while viewState.isLoading is true.
            val enabled = !state.isLoading
            val rootModifier = c_2.c(x1.q_2.a, 1.0f).l0(c_2.b)
            composer.W(-1224400529)
            val settings = playerSettings
            // The change checks cover every value the callback captures except sessionHolder.
            val settingsChanged = composer.f(settings) or composer.e(episodeId) or composer.f(onSelect) or composer.h(items)
            val invalid = composer.h(state) or settingsChanged or composer.f(onPlay) or composer.f(onSeek)
            // Remember the list content callback until one of its inputs changes
            var remembered = composer.K()
            // The callback is rebuilt when any input changed or the remembered slot holds
            // l1.m_2.a; otherwise the stored one is reused.
            if (invalid || remembered == l1.m_2.a) {
                val callback = PlayerCallback(items, settings, viewState, episodeId, onSelect, sessionHolder, onPlay, onSeek)
                composer.h0(callback)
                remembered = callback
            }
            val listContent = remembered as k
            composer.p(false)
            i.a_2.e(rootModifier, theme, contentPadding, null, null, null, enabled, null, listContent, composer, 0, 376)
        }
        return b0_2.a
    }
}
