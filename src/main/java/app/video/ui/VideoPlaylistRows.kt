package app.video.ui

import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.entites.CarouselListType
import app.feed2.FeedItemDto
import app.feed2.fromEpisodePlaylistItem
import app.media.events.VideoViewState as EpisodesPlaylistsState
import l1.*

/**
 * The video tab's playlist rows: kind 0 of app/video/ui/PlaylistLambda.kt (whose kind 1 is a feed list over
 * FeedItemViews found in no version, and whose kind 2, the content settings' rows, is app.account's
 * ContentSettingItems), moved here. Each row is one playlist: its section header, which opens it ([onItemClick]),
 * then its videos' cards in a row that scrolls sideways, each handed to [handler] when tapped. The lowered calls are
 * pointed at the built mapper and at this screen's header and cards ([SectionHeaders], [EpisodeCards]).
 */
class VideoPlaylistRows(
    val items: List<*>,
    val config: EpisodesPlaylistsState,
    val onItemClick: (Any?) -> Unit,
    val sectionId: Long,
    val handler: Function1<*, *>,
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(item: Any?, index: Any?, composerValue: Any?, flags: Any?): Any? {
        val lazyScope = item as androidx.compose.foundation.lazy.LazyItemScope
        val idx = (index as Number).toInt()
        val composer = composerValue as q_2
        val changed = (flags as Number).toInt()
        val state = config as EpisodesPlaylistsState
        // When the caller left bits 1-2 of changed clear, the lazy scope is tested here: 4
        // if composer.f reports a change, otherwise 2. Bits 4-5 do the same for the index
        // with 32 and 16.
        var dirty = if ((changed and 6) == 0) (if (composer.f(lazyScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.d(idx)) 32 else 16

        // The mask 0x93 keeps bits 0, 1, 4 and 7. The second argument is false only when
        // bits 1, 4 and 7 are set and bit 0 is clear, as with dirty = 146.
        if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
            val playlist = items[idx] as EpisodePlaylist
            composer.W(154887012)
            // Every episode is mapped with the playlist's own program type and id.
            val feedItems: List<FeedItemDto> = playlist.items.map { episodePlaylistItem ->
                episodePlaylistItem.fromEpisodePlaylistItem(playlist.programType, null, playlist.id, state.markAsPlayed())
            }

            val title = playlist.title
            val numVideos = playlist.itemCount.toInt()
            val headerColor = hg.f_2.l(state.uiTheme.episodesPlaylistHeaderColor, 0L, composer, 1)
            val isEditMode = state.isEditMode
            composer.W(-1633490746)
            // The click callback is rebuilt only when onItemClick or the playlist changed,
            // or when nothing is stored yet. Otherwise the header keeps the same instance
            // across passes.
            val invalid = composer.f(onItemClick) or composer.h(playlist)
            var onShowPlaylist = composer.K()
            if (invalid || onShowPlaylist === l1.m_2.a) {
                onShowPlaylist = { onItemClick.invoke(playlist) }
                composer.h0(onShowPlaylist)
            }
            composer.p(false)
            SectionHeaders.header(
                null, title, numVideos, headerColor, isEditMode, 2131886090,
                onShowPlaylist as Function0<*>, composer, 196608, 1
            )

            // One value serves both as the gap between cards and as the second argument of
            // the row's padding modifier.
            val spacing = 16f
            val arrangement = f0.i_2.g(spacing)
            val scrollState = a.a_2.c0(composer)
            // Scrolling of the card row is turned off while in edit mode.
            val scrollEnabled = !state.isEditMode
            val modifier = androidx.compose.foundation.layout.a_2.n(
                a.a_2.Q(x1.q_2.a, scrollState, scrollEnabled, 12), spacing, 0.0f, 2
            )
            val measurePolicy = f0.i1_2.a(arrangement, x1.d_2.B, composer, 6)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materializedModifier = x1.a_2.c(composer, modifier)
            val constructor = w2.j_2.b

            // Emits the row layout node and applies its measure policy, locals and modifier.
            composer.a0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.k0()
            }
            l1.b_2.s(w2.j_2.g, measurePolicy, composer)
            l1.b_2.s(w2.j_2.f, localMap, composer)
            val setCompositeKeyHash = w2.j_2.j
            // The composite key hash is written only when composer.S is set or the stored
            // value differs from the current one.
            if (composer.S || composer.K() != compositeKeyHash) {
                s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            l1.b_2.s(w2.j_2.d, materializedModifier, composer)

            composer.W(1739923587)
            feedItems.map { feedItem ->
                when (feedItem.itemType) {
                    // Episodes and chapters share one card. A null playlist in state is
                    // replaced by a new Playlist().
                    CarouselListType.EPISODE, CarouselListType.CHAPTER -> {
                        composer.W(594892134)
                        EpisodeCards.EpisodeCard(
                            null, null, sectionId, feedItem, state.itemStates, state.playerState,
                            state.playlist ?: Playlist(), state.itemProgress, state.isEditMode, true,
                            handler as Function1<*, *>, composer, 805306368, 0
                        )
                        composer.p(false)
                    }

                    CarouselListType.PLAYLIST -> {
                        composer.W(595680371)
                        EpisodeCards.PlaylistCard(
                            null, null, feedItem, state.isEditMode, handler as Function1<*, *>, composer, 0
                        )
                        composer.p(false)
                    }
                }
            }
            composer.p(false)
            composer.p(true)
            composer.p(false)
        } else {
            composer.Q()
        }
        // Always returns Unit.
        return Unit
    }
}
