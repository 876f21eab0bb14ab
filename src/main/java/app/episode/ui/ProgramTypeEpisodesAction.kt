/*
 * A composable lambda that looks up the section whose title equals the configured program type. It
 * renders that section through ProgramScreens.renderProgramCallout, passing HomeViewState fields
 * plus the stored callbacks. When Compose allows skipping it skips the group instead, and when no
 * section matches it renders nothing.
 */
package app.episode.ui

import com.lansano.rap.em.app.api.entities.MarketingCallout
import androidx.compose.runtime.Composer
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData

class ProgramTypeEpisodesAction(
    private val state: HomeViewState,
    private val programConfig: ProgramTypeConfigData,
    private val playlistId: Long,
    private val onCalloutClick:
        (Any?) -> Unit,
    private val onPlayClick: (Any?) -> Unit,
    private val onSelectProgram:
        (Any?) -> Unit,
    private val onRetry:
        (Composer, Int) -> Unit,
    private val onDismiss: (Any?) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Skips only when the low two bits of p2 equal 2 and the composer is skipping: p2 = 2 with
        // skipping true skips, while p2 = 3 always renders.
        if (p2 and 3 != 2 || !p1.skipping) {
            // If several sections share the title, the first wins. The callout is looked up by
            // MarketingCallout's class, so a missing entry passes null. requireUser is reached
            // only once a section matches.
            state.uiSections
                .firstOrNull { s ->
                    s.title == programConfig.programType
                }?.let { sw ->
                    ProgramScreens.renderProgramCallout(
                        null,
                        programConfig,
                        sw,
                        state.effectiveTotalsForCurrentTypes,
                        state.marketingHeroes,
                        state.marketingCallouts.get(
                            MarketingCallout::class.java,
                        ) as MarketingCallout?,
                        state.requireUser(),
                        state.isLoading,
                        playlistId,
                        state.audioTabThemeMap,
                        sw.items,
                        state.playbackPositions,
                        state.playbackPlayer,
                        state.favoriteEpisodeIds,
                        state.downloadStatusMap,
                        onCalloutClick,
                        onPlayClick,
                        onSelectProgram,
                        onRetry,
                        onDismiss,
                        p1,
                        0,
                    )
                }
        } else {
            // Skipping leaves the previously emitted content of this group in place.
            p1.skipToGroupEnd()
        }
    }
}
