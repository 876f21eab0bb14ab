/*
 * Draws a "More actions" icon and a dropdown menu holding one item whose action runs onMore and
 * then onDismiss. The menu's visibility comes from the expanded MutableState, read on each
 * composition, and onDismiss is also handed to the menu itself. Both switch branches do identical
 * work except for the variant given to the ChainedActions they create, 0 or 9.
 */
package app.video.ui;

import androidx.compose.runtime.Composer;
import app.compose.ComposerCompanion;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import app.entity.EntityAdapterBase;
import app.event.BaseEvent;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.resources.StringResources;
import app.sheet.MoreActionsIcon;
import app.ui.color.Color2;
import app.ui3.MenuItem2;
import app.util.DescriptorUtils;

/** More actions button
 * @see EntityAdapterBase#moreIcon
 */
public final class MoreActionsMenuLambda implements TwoArgAction {
    public final int variant;
    public final Action onMore;
    public final Action onDismiss;
    /**
     * Holds a Boolean; invoke casts getValue to Boolean, so a null value throws on unboxing and a
     * non-Boolean throws ClassCastException.
     */
    public final MutableState expanded;

    public MoreActionsMenuLambda(Action onMore, Action onDismiss, MutableState expanded, int i) {
        this.variant = i;

        this.onMore = onMore;
        this.onDismiss = onDismiss;
        this.expanded = expanded;
    }

    @Override
    public Object invoke(Object onBackClick, Object onPlayClick) {
        switch (this.variant) {
            case 0: {
                final Composer c = (Composer) onBackClick;

                final int skipMask = 3;
                // Skips when the low two bits of the flags are 2 and the composer can skip: flags
                // 2 with skipping on ends the group, while flags 0 draws.
                if ((((Number) onPlayClick).intValue() & skipMask) != 2 || !c.getSkipping()) {
                    String contentDescription = "More actions";
                    int s = 0x0000000c30;
                    MoreActionsIcon.draw(EntityAdapterBase.moreIcon(), contentDescription, null, Color2.tint, c, s, 4);

                    boolean expanded = (Boolean) this.expanded.getValue();
                    String text = StringResources.getString(2132017875, c);
                    // This replaceable group must be closed by endReplaceableGroup below with
                    // nothing returning in between, or the composer's group structure is left
                    // unbalanced.
                    c.startReplaceableGroup(-1633490746);

                    boolean condition = c.changed(this.onMore);
                    Object remembered = c.rememberedValue();
                    // A new ChainedActions is built when the composer reports onMore changed, or
                    // when rememberedValue returns the ComposerCompanion.INSTANCE marker.
                    // Otherwise the stored instance is reused across recompositions.
                    if (condition || remembered == ComposerCompanion.INSTANCE) {
                        remembered = new ChainedActions(this.onMore, this.onDismiss, 0);
                        c.updateRememberedValue(remembered);
                    }
                    Action chainedActions = (Action) remembered;

                    c.endReplaceableGroup();

                    int p3 = 0x00000c00;
                    int p4 = 1;

                    // The single menu item uses the resolved text and the remembered action, so
                    // picking it calls onMore and then onDismiss.
                    BaseEvent.showMenu(null, expanded, DescriptorUtils.listOf(new MenuItem2(text, chainedActions, false)), this.onDismiss, c, p3, p4);
                }
                else {
                    c.skipToGroupEnd();
                }
                break;
            }

            default: {
                final Composer c = (Composer) onBackClick;

                final int skipMask = 3;
                if ((((Number) onPlayClick).intValue() & skipMask) != 2 || !c.getSkipping()) {
                    String contentDescription = "More actions";
                    int s = 0x0000000c30;
                    MoreActionsIcon.draw(EntityAdapterBase.moreIcon(), contentDescription, null, Color2.tint, c, s, 4);

                    boolean expanded = (Boolean) this.expanded.getValue();
                    String text = StringResources.getString(2132017875, c);
                    c.startReplaceableGroup(-1633490746);

                    boolean condition = c.changed(this.onMore);
                    Object remembered = c.rememberedValue();
                    if (condition || remembered == ComposerCompanion.INSTANCE) {
                        // Variant 9 has no case of its own in ChainedActions and falls to its
                        // default branch, which runs the same onMore-then-onDismiss sequence.
                        remembered = new ChainedActions(this.onMore, this.onDismiss, 9);
                        c.updateRememberedValue(remembered);
                    }
                    Action chainedActions = (Action) remembered;

                    c.endReplaceableGroup();

                    int p3 = 0x00000c00;
                    int p4 = 1;

                    BaseEvent.showMenu(null, expanded, DescriptorUtils.listOf(new MenuItem2(text, chainedActions, false)), this.onDismiss, c, p3, p4);
                }
                else {
                    c.skipToGroupEnd();
                }
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
