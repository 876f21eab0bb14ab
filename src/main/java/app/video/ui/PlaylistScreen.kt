/*
 * Draws one of two screen bodies, chosen by the constructor used. The VideoViewState constructor
 * sets mode 0 and the ViewState constructor sets mode 1. Each constructor stores its arguments in
 * the shared data, extra, accentColor and onAction fields under different types, and method a
 * casts them back according to mode. Mode 0 renders a header and a list of episode items when the
 * state has episodes, and nothing otherwise. Mode 1 fills the scaffold padding with a box holding
 * a padded column. That column shows either an uppercase title with a details section or, when the
 * view state has an error, a message lifted above the bottom inset.
 */
package app.video.ui

import androidx.compose.foundation.layout.FillElement
import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.Playlist
import common.MessageViews
import components.EpisodeItems
import app.insets.WindowInsets2
import profile.DetailsSections
import app.account.state.ViewState
import theme.AppTheme
import util.UiUtils
import app.media.events.VideoViewState

/**
 * Composable content: mode 0 draws the episode section of a video screen,
 * other modes draw the details screen body inside the scaffold padding.
 */
class PlaylistScreen : hr.o_2 {
    /**
     * Passed unchanged to every episode item in mode 0 and to the details section in mode 1.
     */
    @JvmField val accentColor: Long
    /**
     * Holds a VideoViewState in mode 0 and a ViewState in mode 1. The extra field likewise holds
     * the per-episode callback in mode 0 and the WindowInsets2 in mode 1.
     */
    @JvmField val data: Any?
    @JvmField val extra: Any?
    @JvmField val mode: Int
    /**
     * In mode 0 it is wrapped in the header click handler; in mode 1 it is passed straight to the
     * details section.
     */
    @JvmField val onAction: (Any?) -> Any?

    constructor(data: VideoViewState, onAction: (Any?) -> Any?, accentColor: Long, extra: (Any?) -> Any?) {
        // The fourth argument, a callback, is stored in extra; only mode 0's episode list reads it
        // back.
        mode = 0
        this.data = data
        this.onAction = onAction
        this.accentColor = accentColor
        this.extra = extra
    }

    constructor(data: ViewState, extra: WindowInsets2, accentColor: Long, onAction: (Any?) -> Any?) {
        // The insets stored in extra feed both the details section and the bottom padding of the
        // error message.
        mode = 1
        this.data = data
        this.extra = extra
        this.accentColor = accentColor
        this.onAction = onAction
    }

    /**
     * Only mode 0 is matched explicitly, so any other mode takes the details branch. The receiver
     * argument is read only there, as the padding values.
     */
    override fun a(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any {
        when (mode) {
            0 -> {
                val composer = composerObject as l1.q_2
                val changed = (changedFlags as Number).toInt()
                val state = data as VideoViewState
                // As in HeaderContent, composer.z() is consulted only when changed masked with
                // 0x11 equals 16. For example, changed = 0x10 can reach composer.Q() instead of
                // drawing.
                if ((changed and 0x11) == 16 && composer.z()) {
                    composer.Q()
                } else {
                    val episodes = state.episodes
                    // An empty episode list draws nothing at all, not even the header.
                    if (!episodes.isEmpty()) {
                        val title = nr.j0_2.V(2132017326, composer)
                        val count = episodes.size
                        // The header color string from the config is passed to UiUtils.parseColor
                        // along with 0L.
                        val headerColor = UiUtils.parseColor(state.config.episodesPlaylistHeaderColor, 0L, composer, 1)
                        val loading = state.isLoading
                        // Remembered header click handler, recreated when the callback changes
                        composer.W(5004770)
                        // The handler is rebuilt when composer.f(onAction) returns true or
                        // composer.K() returns l1.m_2.a. Unlike HeaderContent, a new onAction
                        // therefore yields a new ValueCallback.
                        val callbackChanged = composer.f(onAction)
                        var headerClick = composer.K()
                        if (callbackChanged || headerClick === l1.m_2.a) {
                            headerClick = ValueCallback(onAction, 1)
                            composer.h0(headerClick)
                        }
                        val onHeaderClick = headerClick as () -> Any?
                        composer.p(false)
                        // The header receives the episode count and the loading flag read from the
                        // same state as the list below.
                        nr.j0_2.d(null, title, count, headerColor, loading, 2131886090, onHeaderClick, composer, 196608, 1)
                        // The 16f value serves as the spacing between items and as the first
                        // numeric argument of the padding call applied to the list modifier.
                        val spacing = 16f
                        val arrangement = f0.i_2.g(spacing)
                        val scrollState = a.a_2.c0(composer)
                        // The scroll flag passed to a.a_2.Q is the negation of state.isLoading, so
                        // a loading state passes false.
                        val scrollEnabled = !state.isLoading
                        val listModifier = androidx.compose.foundation.layout.a_2.n(
                            a.a_2.Q(x1.q_2.a, scrollState, scrollEnabled, 12), spacing, 0.0f, 2
                        )
                        // This is the only place extra is read in mode 0; it is cast to a callback
                        // and handed to every episode item.
                        val onEpisodeAction = extra as (Any?) -> Any?
                        val measurePolicy = f0.i1_2.a(arrangement, x1.d_2.B, composer, 6)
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
                        if (composer.S || composer.K() != compoundKeyHash) {
                            s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                        }
                        l1.b_2.s(w2.j_2.d, modifier, composer)
                        composer.W(1138673631)
                        // Emits one episodeItem per episode in list order. The state fields are
                        // reread on each iteration, and a null state.playlist is replaced with a
                        // new Playlist() for every item.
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
                        // The p(false) matches the W(1138673631) call before the items. The
                        // p(true) comes after it and pairs with the a0 call that began the list
                        // node.
                        composer.p(false)
                        composer.p(true)
                    }
                }
            }

            else -> {
                val paddingValues = receiver as f0.d1
                val composer = composerObject as l1.q_2
                val changed = (changedFlags as Number).toInt()
                // Bit 4 or 2 is added only when changed and 6 is zero, depending on
                // composer.f(paddingValues). For example, changed = 0x10 with f returning false
                // gives dirty = 0x12 = 18, which may skip. Changed = 0 with f returning false
                // gives dirty = 2, and 2 and 0x13 = 2, so the content is drawn.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(paddingValues)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.z()) {
                    composer.Q()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The fill element is combined with the scaffold padding values first, then
                    // passed with i1.t1_2.a(composer).p and e2.p_2.a to
                    // androidx.compose.foundation.a_2.b.
                    val rootModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.k(fillMaxSize, paddingValues),
                        i1.t1_2.a(composer).p,
                        e2.p_2.a
                    )
                    val viewState = data as ViewState
                    val insets = extra as WindowInsets2
                    val topStart = x1.d_2.a
                    // The policy is built from x1.d_2.a and false, and the same topStart value is
                    // reused for the details box further down.
                    val boxPolicy = f0.m_2.d(topStart, false)
                    val compoundKeyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = x1.a_2.c(composer, rootModifier)
                    val factory = w2.j_2.b
                    // Emit the root box node
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = w2.j_2.g
                    l1.b_2.s(setMeasurePolicy, boxPolicy, composer)
                    val setLocalMap = w2.j_2.f
                    l1.b_2.s(setLocalMap, localMap, composer)
                    val setCompoundKeyHash = w2.j_2.j
                    if (composer.S || composer.K() != compoundKeyHash) {
                        s.b0_2.u(compoundKeyHash, composer, compoundKeyHash, setCompoundKeyHash)
                    }
                    val setModifier = w2.j_2.d
                    l1.b_2.s(setModifier, modifier, composer)
                    // The 8f value serves as the column's item spacing and as the first two
                    // arguments of m0.e_2.b for the details box.
                    val spacing = 8f
                    val arrangement = f0.i_2.g(spacing)
                    val modifierCompanion = x1.q_2.a
                    val columnModifier = androidx.compose.foundation.layout.c_2.q(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 3
                    )
                    // The 16f value is used for the first three padding arguments of the column,
                    // with 0 for the fourth. It is also added to the error message's bottom
                    // padding.
                    val padding = 16f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.p(
                        columnModifier, padding, padding, padding, 0.0f, 8
                    )
                    val columnPolicy = f0.p_2.a(arrangement, x1.d_2.E, composer, 6)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocalMap = composer.l()
                    val columnContentModifier = x1.a_2.c(composer, paddedModifier)
                    // Emit the content column node
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    l1.b_2.s(setMeasurePolicy, columnPolicy, composer)
                    l1.b_2.s(setLocalMap, columnLocalMap, composer)
                    if (composer.S || composer.K() != columnKeyHash) {
                        s.b0_2.u(columnKeyHash, composer, columnKeyHash, setCompoundKeyHash)
                    }
                    l1.b_2.s(setModifier, columnContentModifier, composer)
                    // A null error is the only case that draws the title and details; any non-null
                    // error shows the message instead. Each branch starts with its own W key.
                    if (viewState.error == null) {
                        composer.W(1043191662)
                        // The title comes from a fixed resource id and is uppercased with Kotlin's
                        // locale-independent uppercase().
                        val title = nr.j0_2.V(2132017191, composer).uppercase()
                        val titleColor = AppTheme.colors(composer).labelColor
                        val fontWeight = l3.s_2.D
                        i1.l7_2.b(
                            title, null, titleColor, il.a0_2.s(12), null, fontWeight, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 199680, 0, 131026
                        )
                        // The details box modifier is built from the modifier companion and
                        // m0.e_2.b(8f, 8f, 0, 0, 12), passed through fg.b_2.p.
                        val cardModifier = fg.b_2.p(modifierCompanion, m0.e_2.b(spacing, spacing, 0.0f, 0.0f, 12))
                        val cardPolicy = f0.m_2.d(topStart, false)
                        val cardKeyHash = composer.T.hashCode()
                        val cardLocalMap = composer.l()
                        val cardContentModifier = x1.a_2.c(composer, cardModifier)
                        // Emit the clipped details box node
                        composer.a0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.k0()
                        }
                        l1.b_2.s(setMeasurePolicy, cardPolicy, composer)
                        l1.b_2.s(setLocalMap, cardLocalMap, composer)
                        if (composer.S || composer.K() != cardKeyHash) {
                            s.b0_2.u(cardKeyHash, composer, cardKeyHash, setCompoundKeyHash)
                        }
                        l1.b_2.s(setModifier, cardContentModifier, composer)
                        // The details section receives the user and editions from the view state,
                        // along with the insets, accentColor and onAction stored by the mode 1
                        // constructor.
                        DetailsSections.detailsSection(
                            null, viewState.user, viewState.editions, insets, accentColor, onAction, composer, 0
                        )
                        // In this branch p(true) follows the details box's a0 call, then p(false)
                        // matches W(1043191662).
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.W(1044088802)
                        // The message's bottom padding is the bottom inset converted by
                        // UiUtils.toDp plus 16f. For example, an inset that converts to 24 gives
                        // 40.
                        val message = nr.j0_2.V(2132017186, composer)
                        MessageViews.message(
                            androidx.compose.foundation.layout.c_2.q(
                                androidx.compose.foundation.layout.a_2.p(
                                    modifierCompanion, 0.0f, 0.0f, 0.0f,
                                    UiUtils.toDp(insets.bottomInset, composer) + padding, 7
                                ).l0(fillMaxSize),
                                2
                            ),
                            null, message, composer, 0, 2
                        )
                        composer.p(false)
                    }
                    // These two p(true) calls run after either branch, one for each a0 call made
                    // for the content column and the root box.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        return Unit
    }
}
