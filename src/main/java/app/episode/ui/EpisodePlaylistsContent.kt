/*
 * Renders one item of a lazy list: the playlist at the given index becomes a section header with
 * its title and item count, followed by a horizontal row of cards. Every item is first converted
 * with CarouselMapper.fromPlaylistItem. Only episode and chapter items then draw a card; playlist
 * items draw nothing. Change flags are folded into a dirty mask, and N uses that mask to decide
 * between drawing and calling Q().
 */
package app.episode.ui

import l1.*
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.entites.CarouselListType
import components.EpisodeCarouselCard
import f0.i1_2
import headers.SectionHeader
import mapping.CarouselMapper
import app.downloads.PlayerState
import state.EpisodeScreenState

class EpisodePlaylistsContent(
    val playlists: List<EpisodePlaylist>,
    val theme: AppUiTheme,
    val isReadOnly: Boolean,
    val onItemClick: hr.n_2,
    val playlistState: EpisodeScreenState,
    val user: User?,
    val episodeId: Long,
    val progressMap: Map<*, *>,
    val listState: PlayerState,
    val selectedPlaylist: Playlist?,
    val bookmarkMap: Map<*, *>,
    val onPlayAction: hr.k
) : hr.p_2 {
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2
        val index = (indexArg as Number).toInt()
        val composer = composerArg as l1.q_2
        val changed = (changedArg as Number).toInt()
        var dirty: Int
        // In the dirty mask, bits 2/4 record whether itemScope changed and bits 16/32 whether
        // index changed, unless changed already covers them. For example, changed 0 with nothing
        // changed gives 2 or 16 = 18. Since 18 and 0x93 is 18, not 146, the second argument to N
        // is true.
        if ((changed and 6) == 0) {
            dirty = (if (composer.f(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.d(index)) 32 else 16
        }
        // When N returns false nothing is drawn, and Q() is called before returning.
        val shouldCompose = composer.N(dirty and 1, (dirty and 0x93) != 146)
        val unit = tq.b0_2.a
        if (shouldCompose) {
            // index must lie within playlists, or this lookup throws IndexOutOfBoundsException.
            val playlist = playlists[index]
            composer.W(-702916682)
            val items = playlist.items
            // Each item is mapped with the playlist's programType and id, the user (which may be
            // null) and 2.
            val carouselItems = items.map { item ->
                CarouselMapper.fromPlaylistItem(item, playlist.programType, null, playlist.id, user, 2)
            }
            val title = playlist.title
            val size = playlist.items.size
            val headerColor = hg.f_2.l(theme.episodesPlaylistHeaderColor, 0L, composer, 1)
            composer.W(-1746271574)
            val clickHandler = onItemClick
            // The header click lambda is rebuilt when f reports a new handler or h reports a
            // changed playlist or screen state.
            val handlerChanged = composer.f(clickHandler) or composer.h(playlist)
            val screenState = playlistState
            val inputsChanged = handlerChanged or composer.h(screenState)
            var headerClickBlock = composer.K()
            if (inputsChanged || headerClickBlock === l1.m_2.a) {
                headerClickBlock = PlaylistHeaderClick(clickHandler, playlist, screenState, 0)
                composer.h0(headerClickBlock)
            }
            val onHeaderClick = headerClickBlock as hr.a_2
            composer.p(false)
            // The header receives the item count, e.g. 5 for a playlist of five items, along with
            // isReadOnly.
            SectionHeader.render(null, title, size, headerColor, isReadOnly, 2131886081, onHeaderClick, composer, 196608, 1)

            // Horizontally scrollable row of the playlist's items
            val spacing = 16f
            val arrangement = f0.i_2.g(spacing)
            val rowScrollState = a.a_2.c0(composer)
            // Read-only mode turns off row scrolling and is also passed to every card.
            val scrollEnabled = !isReadOnly
            val rowModifier = androidx.compose.foundation.layout.a_2.n(
                a.a_2.Q(x1.q_2.a, rowScrollState, scrollEnabled, 12), spacing, 0.0f, 2
            )
            val rowPolicy = i1_2.a(arrangement, x1.d_2.B, composer, 6)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowNodeModifier = x1.a_2.c(composer, rowModifier)
            val nodeFactory = w2.j_2.b
            composer.a0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.k0()
            }
            l1.b_2.s(w2.j_2.g, rowPolicy, composer)
            l1.b_2.s(w2.j_2.f, rowLocals, composer)
            val setCompositeKeyHash = w2.j_2.j
            if (composer.S || composer.K() != rowKeyHash) {
                s.b0_2.u(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            l1.b_2.s(w2.j_2.d, rowNodeModifier, composer)
            composer.W(355656054)
            carouselItems.map { carouselItem ->
                val listType = carouselItem.listType
                composer.W(355657454)
                // A PLAYLIST item draws nothing. Any other value throws
                // NoWhenBranchMatchedException, which stops the draw.
                when (listType) {
                    CarouselListType.EPISODE, CarouselListType.CHAPTER -> {
                        EpisodeCarouselCard.render(
                            null, null, episodeId, carouselItem, progressMap, listState,
                            selectedPlaylist ?: Playlist(), bookmarkMap, isReadOnly, false, onPlayAction, composer,
                            805306368, 0
                        )
                    }
                    CarouselListType.PLAYLIST -> {
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                composer.p(false)
                unit
            }
            composer.p(false)
            // p(true) closes the row node, and the following p(false) matches W(-702916682).
            composer.p(true)
            composer.p(false)
            return unit
        }
        composer.Q()
        return unit
    }
}
