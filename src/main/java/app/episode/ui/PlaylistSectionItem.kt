/*
 * Renders the episode section of a playlist inside a lazy list item. It first shows a header with
 * the episode count and a remembered header callback, then a scrollable column with one row per
 * episode. Nothing is emitted when the episode list is empty. The callback is cached in the
 * composer's slot table and rebuilt only when its inputs change, and the column node is opened
 * before the rows and closed after them.
 */
package app.episode.ui

import runtime.*
import ui.LEADING
import androidx.compose.foundation.lazy.LazyItemScope
import callbacks.BoundCallback
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.Playlist
import common.CommonComposables
import episodeui.EpisodeRows
import app.episodes2.Section
import functions.Action
import functions.ComposableContent
import functions.NoArgAction
import functions.TwoArgAction
import helpers.ComposeHelpers
import layouts.Arrangements
import layouts.StackLayout
import model.Episode
import node.NodeOps
import app.downloads.PlayerState
import runtime.Composer
import runtime.NodeUpdater
import runtime.Sentinels
import scrolling.ScrollModifiers
import theming.Colors
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier

/**
 * Holds every input the header and rows need. Recomposition reads these fields directly, and a
 * null playlist is replaced when the rows are built.
 */
class PlaylistSectionItem(
    val episodes: List<Episode>,
    val theme: AppUiTheme,
    val isReadOnly: Boolean,
    val onItemClick: TwoArgAction<Episode, Boolean>,
    val episodeCollection: Section,
    val sectionColor: Long,
    val playbackStates: Map<*, *>,
    val downloadStates: PlayerState,
    val playlist: Playlist?,
    val labels: Map<*, *>?,
    val onPlayRequested: Action<*>
) : ComposableContent<LazyItemScope> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Returns early only when bit 0x10 is set, bit 0x01 is clear and the composer allows
        // skipping, which leaves the previous output in place.
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        if (episodes.isNotEmpty()) {
            val headerTitleText = CommonComposables.stringRes(R.string.playlist_header_episodes, composer)
            val episodesSize = episodes.size
            // Parses the theme's header color, passing 0L as the fallback argument.
            val headerBackground = Colors.parseThemeColor(theme.getEpisodesPlaylistHeaderColor(), 0L, composer, 1)

            composer.startReplaceGroup(-1633490746)
            // Boolean or does not short-circuit, so both checks run and record their values on
            // every composition. The callback is rebuilt when onItemClick changes by equality or
            // episodeCollection changes by identity.
            val invalid = composer.changed(onItemClick) or composer.changedInstance(episodeCollection)
            var onMoreClicked = composer.rememberedValue()
            // EMPTY marks a slot that has never been written, so the first composition always
            // creates the BoundCallback.
            if (invalid || onMoreClicked === Sentinels.EMPTY) {
                onMoreClicked = BoundCallback(8, onItemClick, episodeCollection)
                composer.updateRememberedValue(onMoreClicked)
            }
            val onMore = onMoreClicked as NoArgAction
            composer.end(false)

            CommonComposables.episodesHeader(
                null, headerTitleText, episodesSize, headerBackground, isReadOnly,
                2131886081, onMore, composer, 196608, 1
            )

            val spacing = 16f
            val arrangement = Arrangements.spacedBy(spacing)
            val scrollPosition = ScrollModifiers.rememberScrollPosition(composer)
            // Read-only playlists get a column that cannot be scrolled.
            val scrollEnabled = !isReadOnly
            val columnModifier = androidx.compose.foundation.layout.a_2.n(
                ScrollModifiers.scrollWith(EmptyModifier.INSTANCE, scrollPosition, scrollEnabled, 12),
                spacing, 0.0f, 2
            )
            val measurePolicy = StackLayout.measurePolicy(arrangement, Alignments.LEADING, composer, 6)

            // Emit the layout node and set its measure policy, locals, key hash and modifier.
            val keyHash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materialize(composer, columnModifier)
            val factory = NodeOps.CONSTRUCTOR
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(NodeOps.SET_MEASURE_POLICY, measurePolicy, composer)
            NodeUpdater.set(NodeOps.SET_LOCALS, locals, composer)
            val setKeyHash = NodeOps.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(NodeOps.SET_MODIFIER, materialized, composer)

            composer.startReplaceGroup(-643867433)
            // Each episode emits one row with the same section color, state maps, labels and play
            // callback, and isReadOnly is forwarded to every row. A null playlist is replaced by a
            // new Playlist for each row.
            episodes.map { episode ->
                EpisodeRows.episodeItem(
                    null, null, sectionColor, episode, playbackStates, downloadStates,
                    playlist ?: Playlist(), labels, isReadOnly, false, onPlayRequested,
                    composer, 805306368, 0
                )
            }
            // Closes the rows' replace group first, then the column node opened by
            // startReusableNode.
            composer.end(false)
            composer.end(true)
        }
    }
}
