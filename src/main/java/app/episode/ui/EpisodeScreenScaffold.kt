/*
 * Provides the body passed to a scaffold that receives PaddingValues. When the player state holds
 * an error, it shows ErrorContent padded by those values and the horizontal insets. Otherwise it
 * builds a themed scaffold whose top bar and body are remembered composable lambdas. The header
 * bar and body receive the state and callbacks captured in the constructor.
 */
package app.episode.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.lambdas.ComposableLambdas
import app.graphics.Colors
import app.graphics.IconPainter
import app.insets.WindowInsets2
import app.lists.ListState
import app.episodes2.PlayerViewState
import app.screen.SnackbarController
import app.sheet.ThemeLocalKey
import app.theme.ResourceHolder
import app.ui.layout.LayoutUtils
import app.ui.scaffold.ScreenScaffold
import com.lansano.rap.em.app.api.entities.Episode

/**
 * Content of the episode screen scaffold.
 * Shows the error state or the episode content.
 */
class EpisodeScreenScaffold(
    val state: PlayerViewState,
    val insets: WindowInsets2,
    val onRetryClick: () -> Unit,
    val onDismissError: () -> Unit,
    val snackbarHostState: SnackbarController,
    val loadingState: State<Boolean>,
    val pageStyle: ResourceHolder,
    val colors: MutableState<Boolean>,
    val episode: Episode?,
    val playbackSettings: IconPainter,
    val isPlaying: Boolean,
    val subtitle: String?,
    val seekPosition: Long,
    val isFavorite: Boolean,
    val isExpanded: Boolean,
    val onEpisodeSelected: (Any?) -> Unit,
    val navController: ListState,
    val playlists: List<Any?>,
    val mediaId: Long,
    val onMediaAction: (Any?, Any?) -> Unit,
    val onChapterSelected: (Any?) -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // When the caller has not already recorded whether paddingValues changed, the composer is
        // asked and the result is folded into the flags.
        val dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(paddingValues)) 4 else 2)
        } else {
            changed
        }
        // Skips recomposition when the padding is unchanged and the composer allows skipping.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Both branches close this group, the error branch before it returns, so groups stay
        // balanced.
        composer.startReplaceGroup(1141827769)
        val error = state.error
        val insets = this.insets
        if (error != null) {
            // The error content keeps the scaffold padding plus the start and end insets converted
            // by LayoutUtils.insetSize.
            val errorModifier = androidx.compose.foundation.layout.a_2.p(
                Modifier.padding(paddingValues),
                0.0f,
                LayoutUtils.insetSize(insets.start, composer),
                0.0f,
                LayoutUtils.insetSize(insets.end, composer),
                5
            )
            ErrorContent(errorModifier, onRetryClick, onDismissError, composer, 0)
            composer.endReplaceGroup()
            return
        }
        composer.endReplaceGroup()
        // The scaffold flag is true only while loading is false.
        val isFullyShort = !loadingState.value
        // The background comes from the theme colors read via ThemeLocalKey. Unlike the error
        // branch, only the start inset is passed here.
        val scaffoldModifier = androidx.compose.foundation.layout.a_2.p(
            androidx.compose.foundation.a_2.b(
                Modifier,
                composer.consume(ThemeLocalKey.colors).background,
                Colors.rectangleShape
            ).then(androidx.compose.foundation.layout.c_2.c),
            0.0f,
            LayoutUtils.insetSize(insets.start, composer),
            0.0f,
            0.0f,
            13
        )

        // The header bar receives the snackbar controller, playback flags, seek position and
        // onEpisodeSelected.
        val topBar = ComposableLambdas.remember(
            -91419112,
            EpisodeHeaderBar(
                snackbarHostState,
                pageStyle,
                colors,
                episode,
                playbackSettings,
                state,
                isPlaying,
                subtitle,
                onDismissError,
                seekPosition,
                isFavorite,
                isExpanded,
                onEpisodeSelected
            ),
            composer
        )
        // The body lambda receives the insets, scaffold padding, list state, playlists, media id
        // and both the media and chapter callbacks.
        ScreenScaffold.show(
            scaffoldModifier,
            snackbarHostState,
            isFullyShort,
            null,
            topBar,
            ComposableLambdas.remember(
                53022979,
                EpisodeBody(
                    state,
                    this.insets,
                    paddingValues,
                    navController,
                    playlists,
                    episode,
                    mediaId,
                    onMediaAction,
                    onChapterSelected
                ),
                composer
            ),
            composer,
            1769856
        )
    }
}
