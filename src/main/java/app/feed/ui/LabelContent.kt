/*
 * Implements two composable lambdas behind one class, chosen by an integer tag that the
 * constructors set. Tag 0 emits a full-size box aligned by a given Alignment, with a two-style
 * label inside that turns invisible while a menu state is true. Tag 1 provides a TextToolbar to
 * its content and renders SelectionContent with the stored color, enabled flag, modifier and
 * selection state. Fields are stored untyped and cast back in invoke, so each cast relies on the
 * matching constructor having stored that type.
 */
package app.feed.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.functions.TwoArgAction
import app.placeholder.placeholder
import app.selection.SelectionContent
import app.selection.SelectionState

/**
 * Private so that type and the untyped fields can only be set together through the two typed
 * constructors below.
 */
class LabelContent private constructor(
    val type: Int,
    val feedItem: Any?,
    val isEnabled: Boolean,
    val text: Any?,
    val color: Long,
    val showMenu: Any?,
) : TwoArgAction {

    /**
     * Tag 0 stores the label's alignment, its text and the menu-visibility state.
     */
    constructor(
        feedItem: Alignment,
        isEnabled: Boolean,
        text: String,
        color: Long,
        showMenu: State<Boolean>,
    ) : this(0, feedItem, isEnabled, text, color, showMenu)

    /**
     * Tag 1 stores the TextToolbar, the modifier in text and the SelectionState in showMenu.
     */
    constructor(
        feedItem: TextToolbar,
        color: Long,
        isEnabled: Boolean,
        text: Modifier,
        showMenu: SelectionState,
    ) : this(1, feedItem, isEnabled, text, color, showMenu)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {

        // Any tag other than 0 takes the selection branch.
        when (type) {
            0 -> {
                // Skips when the low two bits equal 2, meaning the parameters are unchanged, and
                // the composer is skipping.
                if (i and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd();
                } else {
                    // The box fills all the available space and keeps 16 dp clear at its end edge.
                    val modifier = Modifier.fillMaxWidth(1f).fillMaxHeight().padding(end = 16.dp);
                    val alignment = feedItem as Alignment;
                    val label = text as String;
                    val menuShown = showMenu as State<Boolean>;

                    // Box node holding the label
                    val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false);
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalMap;
                    val materialized = composer.materializeModifier(modifier);
                    // Opens the box node, creating it on insertion or reusing it otherwise. The
                    // key hash is re-applied only when it changed.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy);
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals);
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash);
                        composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash);
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier);

                    // The label colour is read from the current Material color scheme's onSurface.
                    val textColor = composer.consume(LocalColorScheme).onSurface;
                    // While the menu state is true the label's alpha is 0, so it is hidden but
                    // still takes up space. Reading menuShown.value here makes a state change
                    // recompose this lambda.
                    Text(
                        label,
                        placeholder(Modifier, isEnabled, composer, 6, 30)
                            .alpha(if (menuShown.value) 0f else 1f)
                            .wrapContentHeight()
                            .wrapContentWidth(),
                        textColor,
                        color,
                        null,
                        FontWeight.W500,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        composer,
                        196608,
                        3120,
                        120784,
                    )
                    // Closes the box node opened by startReusableNode.
                    composer.endNode();
                }
            }

            else -> {
                // Runs the body when the parameters changed, meaning the low two bits are not 2,
                // or when the composer does not allow skipping.
                if (composer.shouldExecute((i and 3) != 2, i and 1)) {
                    // Supplies the stored TextToolbar as LocalTextToolbar, so text selection
                    // inside SelectionContent uses it.
                    val provided = LocalTextToolbar provides (feedItem as TextToolbar);
                    val modifier = text as Modifier;
                    val state = showMenu as SelectionState;
                    // The content lambda is remembered under a fixed key and built from the stored
                    // color, enabled flag, modifier and selection state.
                    CompositionLocalProvider(
                        provided,
                        rememberComposableLambda(1260045569, SelectionContent(color, isEnabled, modifier, state), composer),
                        composer,
                        56
                    );
                } else {
                    composer.skipToGroupEnd();
                }
            }
        };
    };
};
