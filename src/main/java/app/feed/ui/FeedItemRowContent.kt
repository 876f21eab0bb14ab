/*
 * Renders one feed item through ProgramFeedItemDetailed. It picks the item's theme from a map
 * keyed by the podcast's program type and passes the per-call FeedItemData values alongside the
 * stored layout values and callbacks. A theme lookup miss falls back to a default AppUiTheme, so
 * rendering never depends on the map containing the key. Recomposition is skipped when the item
 * data is unchanged and the composer is skipping.
 */
package app.feed.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.feed2.FeedItemDto
import app.functions.ComposableContent
import app.functions.ValueCallback
import com.lansano.rap.em.app.api.entities.AppUiTheme

/**
 * Holds the layout, theme map, text and callbacks that stay fixed across invocations, while
 * FeedItemData arrives with each call.
 */
class FeedItemRowContent(
    val themes: Map<String, AppUiTheme>,
    val podcast: FeedItemDto,
    val modifier: Modifier,
    val shape: PaddingValues,
    val color: Long,
    val isEnabled: Boolean,
    val descriptor: String,
    val isSelected: Boolean,
    val onClick: ValueCallback,
    val onLongClick: ValueCallback,
) : ComposableContent {

    /**
     * The FeedItemData parameter is named modifier, so this.modifier is needed to reach the stored
     * Modifier.
     */
    override fun invoke(
        modifier: FeedItemData,
        composer: Composer,
        changeList: Int,
    ) {
        var dirty = changeList;
        // Fills in the change bits for the parameter when the caller left them unset: 4 for
        // changed, 2 for unchanged, based on composer.changed.
        if (changeList and 6 == 0) {
            dirty = changeList or (if (composer.changed(modifier)) 4 else 2);
        }
        // Skips only when the masked bits equal 0x12, that is, the item data is unchanged and the
        // composer is skipping.
        if ((dirty and 0x13 xor 0x12) != 0 || !composer.skipping) {

            val itemKey = podcast.programType

            // A missing or unmapped program type yields a default AppUiTheme, so the call below
            // always receives a theme.
            val appItemTheme = themes[itemKey] ?: AppUiTheme();


            // Arguments go by parameter name, and several names differ from their values, such as
            // downloadState passed as isStarted and isSelected passed as downloadProgress.
            // isPlayedState and copyText are always false here.
            ProgramFeedItemDetailed(
                modifier = this.modifier,
                extraData2 = shape,
                extraData3 = color,
                isEnabled = isEnabled,
                appTheme = appItemTheme,
                author = descriptor,
                podcast = podcast,
                publishedDate = modifier.publishedDate,
                duration = modifier.duration,
                progress = modifier.progress,
                isFavorite = modifier.isFavorite,
                isPlayed = modifier.isPlayed,
                isPlaying = modifier.isPlaying,
                isSelected = modifier.isStarted,
                isStarted = modifier.downloadState,
                downloadState = modifier.downloadProgress,
                downloadProgress = isSelected,
                isPlayedState = false,
                copyText = false,
                i = 0,
                onClick = onClick,
                onLongClick = onLongClick,
                composer = composer,
                i2 = 0,
                i3 = 0,
                i4 = 917504,
            )
        } else {
            composer.skipToGroupEnd();
        };
    }
}
