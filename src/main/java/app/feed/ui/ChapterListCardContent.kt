/*
 * Builds a padded column by hand through the composer and renders at most the first three
 * chapters, each followed by a conditional divider. It then renders a bordered, clickable card
 * below them. The card's opacity comes from visibleCount and isDisabled. Its click action is
 * remembered across recompositions and rebuilt only when its inputs change. The card body is a
 * composable lambda built from ChapterCardContent with visibleCount and color. The whole body is
 * skipped when the change bits and the composer allow it.
 */
package app.feed.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.downloads.PlayerState
import app.feed2.FeedItemDto
import app.functions.Action
import app.functions.ComposableContent
import app.functions.TwoArgAction
import app.functions.ValueCallback
import app.placeholder.placeholder
import app.theme.appColors
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.FeedItemChapter

/**
 * Composable content run in a ColumnScope. It holds everything the chapter rows and the trailing
 * card need, so a single instance can be invoked repeatedly by the composer.
 */
class ChapterListCardContent(
    val chapters: List<FeedItemChapter>,
    val color: Color,
    val visibleCount: Int,
    val isDisabled: Boolean,
    val isSelected: Boolean,
    val onClick: ValueCallback,
    val podcast: FeedItemDto,
    val themes: Map<String, AppUiTheme>,
    val actions: PlayerState,
    val contentSlot: TwoArgAction,
) : ComposableContent {

    /**
     * Emits the column node, its chapter rows and the card inside one node scope that is opened by
     * startReusableNode and closed by endNode.
     */
    override fun invoke(
        dialogRenderer: ColumnScope,
        composer: Composer,
        changeList: Int,
    ) {
        // The body runs unless the masked bits equal 0x10 and the composer is skipping. For
        // example, changeList 0x10 gives 0x10 xor 0x10 = 0, which allows a skip, while 0x11 gives
        // 0x01 and always recomposes.
        if ((changeList and 0x11 xor 0x10) != 0 || !composer.skipping) {
            val modifier = Modifier.padding(10.dp);

            // Column node holding the chapter rows and the card
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0);
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode();
            val localMap = composer.currentCompositionLocalMap;
            val materialized = composer.materializeModifier(modifier);
            composer.startReusableNode();
            // On first insertion a new layout node is created; on recomposition the existing node
            // at this slot is reused instead.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor);
            } else {
                composer.useNode();
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy);
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals);
            // The composite key hash is stored in the slot table and pushed to the node only when
            // inserting or when it differs from the remembered one, which avoids redundant node
            // updates.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash);
                composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash);
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier);

            // This group wraps the chapter loop so the number of rows emitted can change between
            // compositions without shifting the slots that follow.
            composer.startReplaceGroup(-1868773758);
            // Only the first three chapters are shown. The index comes from the truncated list,
            // while the divider test below compares it with the full list.
            chapters.take(3).forEachIndexed { index, chapter ->
                renderChapter(
                    modifier = null,
                    podcast = podcast,
                    chapter = chapter,
                    color = color,
                    isSelected = isSelected,
                    themes = themes,
                    actions = actions,
                    contentSlot = contentSlot,
                    composer = composer,
                    i = 0,
                );
                // This nested group makes the divider's presence or absence independent for each
                // row.
                composer.startReplaceGroup(-1868758245);
                // A divider is drawn unless the row is the last index of the whole list and
                // visibleCount is zero or less. With 5 chapters and visibleCount 0, indexes 0, 1
                // and 2 never equal 4, so all three rows get dividers. With 3 chapters and
                // visibleCount 0, row 2 gets none.
                if (chapters.lastIndex != index || visibleCount > 0) {
                    HorizontalDivider(
                        Modifier.padding(top = 12.dp, bottom = 10.dp),
                        1.dp,
                        0L,
                        composer,
                        54,
                        4
                    )
                };
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();

            val cardShape = RoundedCornerShape(4.dp);
            val cardColors = CardDefaults.cardColors(appColors(composer).cardBackground, 0L, 0L, 0L, composer, 14);
            val border = BorderStroke(2.dp, color);

            // Opacity mapping: visibleCount of zero or less gives 0, which leaves the card drawn
            // invisibly but still laid out. Otherwise isDisabled false gives 0.4 and isDisabled
            // true gives 1.
            val alpha = when {
                visibleCount <= 0 -> 0f
                !isDisabled -> 0.4f
                else -> 1f
            };

            val cardModifier = placeholder(Modifier.fillMaxWidth(1f).alpha(alpha), isSelected, composer, 0, 30);

            composer.startReplaceGroup(-1224400529);
            // All four checks run, because `or` does not short-circuit, so the composer records
            // every input. podcast is compared by instance and the others by equality.
            val invalid = composer.changed(visibleCount) or composer.changed(isSelected) or
                composer.changed(onClick) or composer.changedInstance(podcast);
            var remembered = composer.rememberedValue();
            // Composer.Empty marks the first composition. Here, or after any input change, a fresh
            // ChapterCardClickAction is stored, so Card otherwise receives the same action
            // instance.
            if (invalid || remembered === Composer.Empty) {
                remembered = ChapterCardClickAction(visibleCount, onClick, podcast, isSelected);
                composer.updateRememberedValue(remembered);
            }
            val onClickAction = remembered as Action;
            composer.endReplaceGroup();

            // The card content lambda is remembered under a fixed key and captures visibleCount
            // and color. The click action, shape, colors and border come from the values prepared
            // above.
            Card(
                onClickAction,
                cardModifier,
                false,
                cardShape,
                cardColors,
                null,
                border,
                null,
                rememberComposableLambda(-2061786859, ChapterCardContent(visibleCount, color), composer),
                composer,
                805306368,
                420
            );
            // Closes the column node opened by startReusableNode.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        };
    };
}
