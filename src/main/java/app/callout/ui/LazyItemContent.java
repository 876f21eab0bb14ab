/*
 * Renders one row of a lazy list. Invoked with the item scope, the row index, a Composer and
 * change flags, it looks up the TitledItem at that index. It clips a MediaUiHelpers.FilterItemRow
 * to a shape chosen from the row's position among displayedItems and adds a divider below every
 * row but the last. Color, selection and click handling are the same for all rows drawn by one
 * instance.
 */
package app.callout.ui;

import app.filters.TitledItem;
import app.ui4.MediaUiHelpers;
import androidx.compose.ui.draw.ClipKt;
import collections.DescriptorUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.Modifier;
import modifier.ModifierCompanion;
import androidx.compose.runtime.Composer;
import shape.RoundedShapes;

import java.util.List;

public final class LazyItemContent implements Function4 {
    public final List items;
    public final List displayedItems;
    public final long color;
    public final boolean selected;
    public final Function1 onClick;

    public LazyItemContent(List items, List displayedItems, long color, boolean selected, Function1 onClick) {
        this.items = items;
        this.displayedItems = displayedItems;
        this.color = color;
        this.selected = selected;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Shape bottomTop;
        androidx.compose.foundation.lazy.LazyItemScope iconAndMediaItemRow = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changedFlags = ((Number) obj4).intValue();
        // Bits 2 and 4 record whether the scope argument changed. Only when neither is set yet is
        // the composer asked, which sets 4 if the scope changed and 2 if it did not.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changed(iconAndMediaItemRow) ? 4 : 2;
        }
        // The same scheme for the index, using bits 16 and 32.
        if ((changedFlags & 48) == 0) {
            changedFlags |= composer.changed(index) ? 32 : 16;
        }
        // The mask 147 covers bits 1, 2, 16 and 128, so the second argument is false only when
        // bits 2, 16 and 128 are set and bit 1 is clear. When shouldExecute declines,
        // skipToGroupEnd keeps what was composed before.
        if (compose.lowered.Lowered.shouldExecute(composer, (changedFlags & 147) != 146, changedFlags & 1)) {
            // The item is read from items while position checks use displayedItems, so index must
            // also be valid in items.
            TitledItem titledItem = (TitledItem) this.items.get(index);
            composer.startReplaceGroup(322378606);
            // Round the outer corners of the first and last rows only
            if (index == 0 && DescriptorUtils.lastIndex(this.displayedItems) == 0) {
                bottomTop = RoundedShapes.ofRadius(8);
            } else if (index == 0) {
                float radius = 8;
                bottomTop = RoundedShapes.ofCorners(radius, radius, 0.0f, 0.0f, 12);
            } else if (index == DescriptorUtils.lastIndex(this.displayedItems)) {
                float radius = 8;
                bottomTop = RoundedShapes.ofCorners(0.0f, 0.0f, radius, radius, 3);
            } else {
                bottomTop = Brush.rectangle;
            }
            Modifier clipped = ClipKt.clip(ModifierCompanion.instance, bottomTop);
            MediaUiHelpers.FilterItemRow(clipped, this.color, titledItem, this.selected, this.onClick, composer, 0);
            // The divider sits in its own group, closed before the outer one; every start here
            // needs its matching end.
            composer.startReplaceGroup(-820862766);
            if (index != DescriptorUtils.lastIndex(this.displayedItems)) {
                SearchScreenKt.FilterListDivider(composer, 0);
            }
            composer.endReplaceGroup();
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
