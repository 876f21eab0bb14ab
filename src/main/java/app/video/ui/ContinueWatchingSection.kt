package app.video.ui

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.Playlist
import app.media.events.VideoViewState
import l1.*

/**
 * The video tab's continue-watching section: mode 0 of app/video/ui/PlaylistScreen.kt (whose mode 1 is a details
 * screen's body over the account state, DetailsSections and MessageViews, found in no version), moved here. Its
 * section header and cards are [SectionHeaders] and [EpisodeItems]; the header's click is [SectionClick].
 */
class ContinueWatchingSection(
    @JvmField val data: VideoViewState,
    @JvmField val onAction: (Any?) -> Any?,
    @JvmField val accentColor: Long,
    @JvmField val extra: (Any?) -> Any?,
) : hr.o_2 {

    override fun invoke(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any {
        val composer = composerObject as l1.q_2
        val changed = (changedFlags as Number).toInt()
        val state = data as VideoViewState
        // Worked bits: changed 16 gives 16 and 0x11 = 16, so Q() runs when z() is true;
        // changed 17 gives 17 and always draws.
        if ((changed and 0x11) == 16 && composer.z()) {
            composer.Q()
        } else {
            val episodes = state.episodes
            // An empty episode list emits nothing at all, not even the header.
            if (!episodes.isEmpty()) {
                val title = nr.j0_2.V(2132017326, composer)
                val count = episodes.size
                val headerColor = hg.f_2.l(state.config.episodesPlaylistHeaderColor, 0L, composer, 1)
                val loading = state.isLoading
                // Remembered header click handler, recreated when the callback changes
                composer.W(5004770)
                val callbackChanged = composer.f(onAction)
                var headerClick = composer.K()
                // A new handler is also stored on first use, when K() returns the l1.m_2.a
                // marker instead of a stored value.
                if (callbackChanged || headerClick === l1.m_2.a) {
                    headerClick = SectionClick(onAction, 1)
                    composer.h0(headerClick)
                }
                val onHeaderClick = headerClick as () -> Any?
                composer.p(false)
                SectionHeaders.header(null, title, count, headerColor, loading, R.plurals.collection_items_count, onHeaderClick, composer, 196608, 1)
                val spacing = 16f
                val arrangement = f0.i_2.g(spacing)
                val scrollState = a.a_2.c0(composer)
                // Scrolling is turned off while the state is loading.
                val scrollEnabled = !state.isLoading
                // The same 16 value feeds both the arrangement gap and this modifier call.
                val listModifier = androidx.compose.foundation.layout.a_2.n(
                    a.a_2.Q(x1.q_2.a, scrollState, scrollEnabled, 12), spacing, 0.0f, 2
                )
                val onEpisodeAction = extra as (Any?) -> Any?
                val measurePolicy = f0.i1_2.a(arrangement, x1.d_2.B, composer, 6)
                // The hash and local map are read before a0() opens the node.
                val compoundKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val modifier = x1.a_2.c(composer, listModifier)
                val factory = w2.j_2.b
                // Emit the layout node for the episode list
                composer.a0()
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(w2.j_2.g, measurePolicy, composer)
                l1.b_2.s(w2.j_2.f, localMap, composer)
                val setCompoundKeyHash = w2.j_2.j
                // The stored key hash is rewritten only when S is true or K() differs, so
                // an unchanged hash writes nothing.
                if (composer.S || composer.K() != compoundKeyHash) {
                    s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                }
                l1.b_2.s(w2.j_2.d, modifier, composer)
                composer.W(1138673631)
                // One item per episode in list order; the mapped results are not used. A
                // null playlist is replaced with an empty Playlist().
                episodes.map { episode ->
                    val playbacks = state.playbacksByMediaId
                    val downloads = state.downloads
                    val playlist = state.playlist ?: Playlist()
                    val favorites = state.favorites
                    val itemLoading = state.isLoading
                    EpisodeItems.episodeItem(
                        null, null, accentColor, episode, playbacks, downloads, playlist, favorites,
                        itemLoading, true, onEpisodeAction, composer, 805306368, 0
                    )
                }
                // p(false) closes W(1138673631) and p(true) closes the node from a0();
                // keep them in this reverse order.
                composer.p(false)
                composer.p(true)
            }
        }
        return Unit
    }
}

/**
 * The continue-watching header's click (callbacks' ValueCallback kind 1, which no version declares), written from its
 * call: hands -1, the video list's id for the user's unfinished videos, to [onAction].
 */
class SectionClick(private val onAction: (Any?) -> Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = onAction(-1L)
}
