/*
 * Holds the arguments for one of two composables and replays them on invoke. Kind 0 calls
 * renderProgramHero and every other kind calls EmptyPlaceholder; either call gets null as its
 * first argument. The scope parameter is ignored.
 */
package app.episode.ui

import androidx.compose.runtime.Composable
import app.playlist.ui.EmptyPlaceholder
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User

/** A composable that captures its parameters; [kind] selects what it shows. */
class TopBarContent {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Function<*>
    /**
     * fifth and sixth are typed Function<*> so the lambdas from either constructor fit; invoke
     * casts them back to the shape its kind needs.
     */
    val sixth: Function<*>

    /**
     * Stores the playlist type and the five actions in order across first to sixth, and sets kind
     * 1.
     */
    constructor(
        playlistType: PlaylistType,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
    ) {
        kind = 1
        first = playlistType
        second = firstAction
        third = secondAction
        fourth = thirdAction
        fifth = fourthAction
        sixth = fifthAction
    }

    constructor(
        programTypeConfig: ProgramTypeConfigData,
        firstMap: Map<String?, Any?>,
        user: User,
        secondMap: Map<String?, Any?>,
        firstCallback: (Any?) -> Unit,
        secondCallback: (Any?) -> Unit,
    ) {
        kind = 0
        first = programTypeConfig
        second = firstMap
        // user goes into fourth and secondMap into third, the reverse of their parameter order.
        // invoke reads them back the same way, so the hero receives them in constructor order.
        fourth = user
        third = secondMap
        fifth = firstCallback
        sixth = secondCallback
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> renderProgramHero(
                null,
                first as ProgramTypeConfigData,
                second as Map<String?, Any?>,
                fourth as User,
                third as Map<String?, Any?>,
                fifth as (Any?) -> Unit,
                sixth as (Any?) -> Unit,
            )
            else -> EmptyPlaceholder(
                null,
                first as PlaylistType,
                second as () -> Unit,
                third as () -> Unit,
                fourth as () -> Unit,
                fifth as () -> Unit,
                sixth as () -> Unit,
            )
        }
    }
}
