/*
 * Renders one feed item through ProgramFeedItem. It looks up the item's theme by program type,
 * falling back to a default theme, and merges the per-call FeedItemData with the stored layout,
 * text, player state, callbacks and content slot. Two theme maps are held: the first is used only
 * for the lookup here, and the second is forwarded unchanged as segments. The body is skipped when
 * the item data is unchanged and the composer is skipping.
 */
package app.feed.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.downloads.PlayerState
import app.feed2.FeedItemDto
import app.functions.ComposableContent
import app.functions.TwoArgAction
import app.functions.ValueCallback
import com.lansano.rap.em.app.api.entities.AppUiTheme

/**
 * Every field except FeedItemData is fixed at construction, so the content can be reinvoked as the
 * item data changes.
 */
class FeedItemRowWithThemesContent(
    val themes: Map<String, AppUiTheme>,
    val podcast: FeedItemDto,
    val modifier: Modifier,
    val shape: PaddingValues,
    val color: Long,
    val descriptor: String,
    val isEnabled: Boolean,
    val themes2: Map<String, AppUiTheme>,
    val actions: PlayerState,
    val onClick: ValueCallback,
    val onLongClick: ValueCallback,
    val contentSlot: TwoArgAction,
) : ComposableContent {

    /**
     * The FeedItemData argument arrives as dialogRenderer, and its fields are spread into the call
     * below.
     */
    override fun invoke(
        dialogRenderer: FeedItemData,
        composer: Composer,
        changeList: Int,
    ) {
        var dirty = changeList;
        // Computes the parameter's change bits when none were supplied: 4 if composer.changed
        // reports a new value, otherwise 2.
        if (changeList and 6 == 0) {
            dirty = changeList or (if (composer.changed(dialogRenderer)) 4 else 2);
        }
        // The body runs unless the masked bits equal 0x12, for example when dirty is 0x12 and the
        // composer reports skipping.
        if ((dirty and 0x13 xor 0x12) != 0 || !composer.skipping) {
            // Looks up the theme by program type in themes only. If there is no entry, a default
            // AppUiTheme is used.
            val appItemTheme = themes[podcast.programType] ?: AppUiTheme();
            // Binding is by parameter name, not meaning. For example, publishedDate fills
            // isDisabled and isEnabled fills onClick. The onClick field is passed as onLongClick,
            // and onLongClick is passed as onItemLongClick.
            ProgramFeedItem(
                modifier = modifier,
                extraData = shape,
                extraData2 = color,
                copyText = appItemTheme,
                highlightActive = descriptor,
                podcast = podcast,
                isDisabled = dialogRenderer.publishedDate,
                isSelected = dialogRenderer.duration,
                program = dialogRenderer.progress,
                downloadProgress = dialogRenderer.isFavorite,
                transform = dialogRenderer.isPlayed,
                pullOffsetY = dialogRenderer.isPlaying,
                isPlayEnabled = dialogRenderer.isStarted,
                background = dialogRenderer.downloadState,
                cornerRadius = dialogRenderer.downloadProgress,
                onClick = isEnabled,
                segments = themes2,
                mediaActions = actions,
                onLongClick = onClick,
                onItemLongClick = onLongClick,
                contentSlot = contentSlot,
                composer = composer,
                i = 0,
            );
        } else {
            composer.skipToGroupEnd();
        };
    };
}
