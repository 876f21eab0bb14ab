/*
 * Prepares an episode menu list. It builds padding from fixed 16/20 values, a value derived from
 * listPresenter.c and the outer shape, then caches an EpisodeMenuItems lambda. It passes these
 * with controller to i.a_2.e.
 */
package app.episode.ui

import com.lansano.rap.em.app.api.entities.Episode
import f0.d1
import f0.e1
import menu.EpisodeMenuItems
import state.EpisodeUiState

class EpisodeToolbarContent(
    val episodeState: EpisodeUiState,
    val listPresenter: hn.d_2,
    val shape: d1,
    val controller: h0.t_2,
    val items: List<*>,
    val episode: Episode?,
    val episodeId: Long,
    val onSelect: hr.n_2,
    val onDismiss: hr.k
) : hr.o_2 {
    override fun a(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        scope as av.k
        val composer = composerArg as l1.q_2
        (changed as Number).toInt()
        val uiState = episodeState
        // Scrolling is turned off while the episode state is loading.
        val scrollEnabled = !uiState.isLoading
        val horizontal = 16f
        val vertical = 20f
        // Fixed padding plus the bottom inset, combined with the outer padding
        val contentPadding = hg.f_2.A(
            hg.f_2.A(
                e1(horizontal, vertical, horizontal, vertical),
                androidx.compose.foundation.layout.a_2.c(0.0f, hg.f_2.F(listPresenter.c, composer), 7)
            ), shape
        )
        composer.W(-1224400529)
        val menuItems = items
        val itemsChanged = composer.h(menuItems)
        // EpisodeMenuItems is rebuilt when any of the six inputs changes, checked with h, with e
        // for episodeId or with f, or when K() returns l1.m_2.a.
        val inputsChanged = composer.h(uiState) or itemsChanged or composer.h(episode) or composer.e(episodeId) or
            composer.f(onSelect) or composer.f(onDismiss)
        var contentBlock = composer.K()
        if (inputsChanged || contentBlock === l1.m_2.a) {
            val menuContent = EpisodeMenuItems(menuItems, episodeState, episode, episodeId, onSelect, onDismiss)
            composer.h0(menuContent)
            contentBlock = menuContent
        }
        val listContent = contentBlock as hr.k
        composer.p(false)
        i.a_2.e(null, controller, contentPadding, null, null, null, scrollEnabled, null, listContent, composer, 0, 377)
        return tq.b0_2.a
    }
}
