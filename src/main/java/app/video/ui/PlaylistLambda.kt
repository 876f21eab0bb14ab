/*
 * Supplies the per-row content lambda for lazy lists, in three variants chosen by kind: a header
 * plus a row of cards for one EpisodePlaylist, a single FeedItemDto, or one ContentSetting row
 * with an optional divider. Each secondary constructor fixes kind and fills the shared fields, and
 * invoke later casts items, config and handler back to the types that kind was built with. invoke
 * receives the lazy scope, row index, composer and flag int untyped and builds a dirty value from
 * the flags. It renders items[idx] only when composer.N returns true and otherwise calls
 * composer.Q, then returns Unit.
 */
package app.video.ui

import colors.ColorParsing
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.entites.CarouselListType
import app.feed3.ViewState
import app.feed2.FeedItemDto
import app.feed2.FeedItemMapper
import feedui.EpisodeCards
import app.feed.ui.FeedItemViews
import app.sheet.c4_2
import l1.q_2
import playlists.EpisodesPlaylistsState
import app.content.ContentSetting
import settingsui.ContentSettingViews
import theme.ThemeColors

// Lazy list item content; kind 0 renders episode playlists, kind 1 feed items, kind 2 content settings.
class PlaylistLambda private constructor(
    val kind: Int,
    val items: List<*>,
    val sectionId: Long,
    val onItemClick: (Any?) -> Unit,
    val handler: Any?,
    val config: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Kind 2: config and handler are both lists here. invoke checks config for emptiness and uses
     * handler's lastIndex to place the divider, while the rows themselves come from items.
     */
    constructor(
        items: List<*>, sectionId: Long, onItemClick: (Any?) -> Unit, config: List<*>, handler: List<*>
    ) : this(2, items, sectionId, onItemClick, handler, config)

    /**
     * Kind 0: items must hold EpisodePlaylist values, and handler is the callback given to every
     * card. The primary constructor is private, so these three constructors are the only way kind
     * gets set, and only to 0, 1 or 2.
     */
    constructor(
        items: List<*>, config: EpisodesPlaylistsState, onItemClick: (Any?) -> Unit, sectionId: Long,
        handler: Function1<*, *>
    ) : this(0, items, sectionId, onItemClick, handler, config)

    /**
     * Kind 1: items must hold FeedItemDto values, and config supplies the item states, player
     * state, playlist and progress shared by every row.
     */
    constructor(
        items: List<*>, config: ViewState, sectionId: Long, onItemClick: (Any?) -> Unit, handler: Function1<*, *>
    ) : this(1, items, sectionId, onItemClick, handler, config)

    /**
     * All four arguments arrive as Any? and are cast without checks, so a wrong type throws
     * ClassCastException and an idx outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(item: Any?, index: Any?, composerValue: Any?, flags: Any?): Any? {
        when (kind) {
            0 -> {
                val lazyScope = item as androidx.compose.foundation.lazy.a_2
                val idx = (index as Number).toInt()
                val composer = composerValue as q_2
                val changed = (flags as Number).toInt()
                val state = config as EpisodesPlaylistsState
                // Flag bits are taken from changed when the caller already set any bit of 6 or
                // 0x30; otherwise 4 or 2 comes from composer.f and 32 or 16 from composer.d.
                // Example: changed 0, f true and d false give dirty 4 or 16 = 20.
                var dirty = if ((changed and 6) == 0) (if (composer.f(lazyScope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or if (composer.d(idx)) 32 else 16

                // (dirty and 0x93) equals 146 only when bits 2, 16 and 128 are set and bit 1 is
                // clear. With the dirty of 20 above, the masked value is 16, so the second
                // argument is true.
                if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                    val playlist = items[idx] as EpisodePlaylist
                    composer.W(154887012)
                    // Every entry of playlist.items becomes a FeedItemDto carrying the playlist's
                    // programType and id and the state's markAsPlayed result, so the cards below
                    // see their playlist context.
                    val feedItems: List<FeedItemDto> = playlist.items.map { episodePlaylistItem ->
                        FeedItemMapper.fromPlaylistItem(
                            episodePlaylistItem, playlist.programType, null, playlist.id, state.markAsPlayed(), 2
                        )
                    }

                    val title = playlist.title
                    val numVideos = playlist.numVideos
                    // The header color is derived from the theme's episodesPlaylistHeaderColor,
                    // with 0L passed as the second argument.
                    val headerColor = ColorParsing.toColor(state.uiTheme.episodesPlaylistHeaderColor, 0L, composer, 1)
                    val isEditMode = state.isEditMode
                    composer.W(-1633490746)
                    // The stored click lambda is rebuilt when composer.f(onItemClick) or
                    // composer.h(playlist) is true, or when the slot holds l1.m_2.a. Otherwise the
                    // earlier lambda is reused; it hands this row's playlist to onItemClick.
                    val invalid = composer.f(onItemClick) or composer.h(playlist)
                    var onShowPlaylist = composer.K()
                    if (invalid || onShowPlaylist === l1.m_2.a) {
                        onShowPlaylist = { onItemClick.invoke(playlist) }
                        composer.h0(onShowPlaylist)
                    }
                    composer.p(false)
                    nr.j0_2.d(
                        null, title, numVideos, headerColor, isEditMode, 2131886090,
                        onShowPlaylist as Function0<*>, composer, 196608, 1
                    )

                    // The same 16f value is used for the gap passed to f0.i_2.g and as the first
                    // numeric argument of the row modifier.
                    val spacing = 16f
                    val arrangement = f0.i_2.g(spacing)
                    val scrollState = a.a_2.c0(composer)
                    // Scrolling through a.a_2.Q is enabled only while isEditMode is false.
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
                    // The key hash is written when composer.S is true, or when the slot value
                    // differs from compositeKeyHash.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        s.b0_2.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    l1.b_2.s(w2.j_2.d, materializedModifier, composer)

                    composer.W(1739923587)
                    // Cards are emitted per item as a side effect of the map. EPISODE and CHAPTER
                    // both use EpisodeCard, PLAYLIST uses PlaylistCard, and a null state.playlist
                    // falls back to an empty Playlist().
                    feedItems.map { feedItem ->
                        when (feedItem.listType) {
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

                            else -> {
                                // Any other listType throws NoWhenBranchMatchedException, which
                                // stops rendering of the whole row.
                                composer.W(-812095964)
                                composer.p(false)
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                    composer.p(false)
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }

            1 -> {
                val lazyScope = item as androidx.compose.foundation.lazy.a_2
                val idx = (index as Number).toInt()
                val composer = composerValue as q_2
                val changed = (flags as Number).toInt()
                val state = config as ViewState
                var dirty = if ((changed and 6) == 0) (if (composer.f(lazyScope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or if (composer.d(idx)) 32 else 16

                if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                    val feedItem = items[idx] as FeedItemDto
                    composer.W(1506384248)
                    // Kind 1 shows items[idx] as one feed item, with 24f as the first padding
                    // value, and falls back to an empty Playlist() when state.playlist is null.
                    val contentPadding = androidx.compose.foundation.layout.a_2.c(24f, 0.0f, 11)
                    val itemStates = state.itemStates
                    val playerState = state.playerState
                    val playlist = state.playlist ?: Playlist()
                    val itemProgress = state.itemProgress
                    val isEditMode = state.isEditMode
                    // Here onItemClick goes straight to FeedItem, whereas kind 0 wraps it in a
                    // stored lambda bound to the playlist.
                    FeedItemViews.FeedItem(
                        androidx.compose.foundation.lazy.a_2.a(lazyScope), contentPadding, sectionId, feedItem,
                        itemStates, playerState, playlist, itemProgress, isEditMode, false, false, onItemClick,
                        handler as Function1<*, *>, composer, 48, 0, 1536
                    )
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }

            else -> {
                val lazyScope = item as androidx.compose.foundation.lazy.a_2
                val idx = (index as Number).toInt()
                val composer = composerValue as q_2
                val changed = (flags as Number).toInt()
                var dirty = if ((changed and 6) == 0) (if (composer.f(lazyScope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) dirty = dirty or if (composer.d(idx)) 32 else 16

                if (composer.N(dirty and 1, (dirty and 0x93) != 146)) {
                    // items[idx] must be a ContentSetting; sectionId and onItemClick are forwarded
                    // unchanged to the row view.
                    val feedItem = items[idx] as ContentSetting
                    composer.W(-2056411692)
                    ContentSettingViews.FeedItemScaffold2(null, feedItem, sectionId, onItemClick, composer, 0, 1)

                    composer.W(72218105)
                    // Divider below every row except the last one, unless a further list follows.
                    if ((config as List<*>).isNotEmpty() || idx < (handler as List<*>).lastIndex) {
                        val thickness = 1f
                        c4_2.g(null, thickness, ThemeColors.current(composer).divider, composer, 48, 1)
                    }
                    composer.p(false)
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }
        }
        // Every kind ends here, and the result carries no data.
        return Unit
    }
}
