/*
 * Renders the scaffold body from the view state; its three arguments are innerPadding, a composer
 * and a changed mask. When errorMessage is non-null, it emits a single layout node padded by
 * innerPadding that holds a ZenErrorBanner wired to onRetryClicked. Otherwise it builds content
 * padding from innerPadding and the bottom inset, and shows a lazy list. That list's content is a
 * CarouselLazyColumnContent, reused across calls while its inputs pass the checks. The whole body
 * is skipped when the padding bits read as unchanged and composer.z() returns true.
 */
package app.playlist

import l1.*
import androidx.compose.foundation.layout.a
import x1.l0
import banner.ZenErrorBanner
import dimens.bottomPaddingOf
import dimens.combine
import app.episode.ViewState
import f0.d1
import feed.FeedItem
import hr.o_2
import app.insets.WindowInsets2
import l1.q_2
import support.updateCompositeKeyHash
import app.playback2.j_2

/** Scaffold body: an error banner when the state carries an error, otherwise the feed item list. */
internal class CarouselScaffoldContent(
    private val uiState: ViewState,
    private val insets: WindowInsets2,
    private val totalDuration: String,
    private val accentColor: Long,
    private val isEnabled: Boolean,
    private val programTypeThemeMap: Map<String, Int?>,
    private val onOpenFeedItem: ((FeedItem, String) -> Unit)?,
    private val onAddToPlaylistClicked: ((FeedItem) -> Unit)?,
    private val onRetryClicked: (() -> Unit)?,
) : o_2 {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        val innerPadding = first as d1
        val composer = second as q_2
        val changed = (third as Number).toInt()
        // The padding's bit pair is filled only when the caller left bits 0 and 1 clear: 4 if
        // composer.f(innerPadding) is true, else 2. With changed = 0 and f false, dirty = 2.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
        // 0x13 masks the values 1, 2 and 16, so skipping needs 2 and 16 set and 1 clear. For
        // example, changed = 16 with f false gives 18, while dirty = 2 alone never skips.
        if ((dirty and 0x13) == 18 && composer.z()) {
            composer.Q()
        } else {
            composer.W(-1708983069)
            val state = uiState
            val errorMessage = state.errorMessage
            if (errorMessage != null) {
                composer.W(-1708981924)
                composer.p(false)
                val base = x1.q_2.a
                val boxModifier = androidx.compose.foundation.layout.a_2.k(base, innerPadding)
                    .l0(androidx.compose.foundation.layout.c_2.c)
                val measurePolicy = f0.m_2.d(x1.d_2.a, false)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializedModifier = x1.a_2.c(composer, boxModifier)
                val nodeFactory = j_2.b
                // Emits the layout node that hosts the banner.
                composer.a0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.k0()
                }
                l1.b_2.s(j_2.g, measurePolicy, composer)
                l1.b_2.s(j_2.f, localMap, composer)
                val setCompositeKeyHash = j_2.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                l1.b_2.s(j_2.d, materializedModifier, composer)
                ZenErrorBanner(
                    androidx.compose.foundation.layout.b_2.a.a(base, x1.d_2.e),
                    null,
                    errorMessage,
                    null,
                    onRetryClicked,
                    composer,
                    0,
                    10,
                )
                composer.p(true)
                composer.p(false)
            } else {
                composer.p(false)
                // Adds to innerPadding a value built with 12f and another built from the inset's
                // bottom padding.
                val contentPadding = combine(
                    combine(innerPadding, androidx.compose.foundation.layout.a_2.a(0.0f, 12f, 1)),
                    androidx.compose.foundation.layout.a_2.c(
                        0.0f,
                        bottomPaddingOf(insets.bottomInset, composer),
                        7,
                    ),
                )
                val fillModifier = androidx.compose.foundation.layout.c_2.c
                composer.W(-1224400529)
                // Only the seven values that CarouselLazyColumnContent captures are checked.
                // insets feed contentPadding, which is recomputed on every pass, and
                // onRetryClicked is used only by the banner.
                val invalid = composer.h(state) or composer.f(totalDuration) or composer.e(accentColor) or
                    composer.g(isEnabled) or composer.h(programTypeThemeMap) or composer.f(onOpenFeedItem) or
                    composer.f(onAddToPlaylistClicked)
                var listContent = composer.K()
                // The content is rebuilt when any check is true or the slot still holds the empty
                // marker, so the first pass always creates it.
                if (invalid || listContent === l1.m_2.a) {
                    val content = CarouselLazyColumnContent(
                        uiState,
                        totalDuration,
                        accentColor,
                        isEnabled,
                        programTypeThemeMap,
                        onOpenFeedItem,
                        onAddToPlaylistClicked,
                    )
                    composer.h0(content)
                    listContent = content
                }
                @Suppress("UNCHECKED_CAST")
                val lazyListContent = listContent as (Any?) -> Any
                composer.p(false)
                i.a_2.e(
                    fillModifier,
                    null,
                    contentPadding,
                    null,
                    null,
                    null,
                    false,
                    null,
                    lazyListContent,
                    composer,
                    0,
                    506,
                )
            }
        }
        return Unit
    }
}
