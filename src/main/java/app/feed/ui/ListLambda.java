/*
 * One restart lambda serves five composables: mode selects whether invoke calls FeedItemActions,
 * CustomPlaylistList, CustomPlaylistItem, EventList or CalloutCard. The item and callback fields
 * are untyped so the same fields can carry a FeedItemDto, a List, a playlist or a Callout and
 * either a Function1 or a Function0, and each branch casts them back. The dedicated constructors
 * fix modes 1, 2 and 3, while the general one takes the mode from its caller.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.callout.CalloutViews;
import app.event.BaseEvent;
import app.feed2.FeedItemDto;
import app.support.AbstractUntypedDecoder;
import app.ui3.CustomPlaylistUiKt;
import com.lansano.rap.em.app.api.entities.Callout;
import com.lansano.rap.em.app.api.entities.LibraryListItem;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: ListLambda
public final class ListLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int mode;
    public final Modifier modifier;
    public final Object item;
    public final boolean enabled;
    public final Function callback;
    public final int flags;

    /**
     * The general constructor; the item and callback types must match the branch the mode selects,
     * and any mode outside 0 to 3 ends in CalloutCard, so a mismatch fails with a
     * ClassCastException in invoke.
     */
    public ListLambda(Modifier modifier, Object item, boolean enabled, Function callback, int flags, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.item = item;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Fixes mode 3; flags here reaches EventList as a separate trailing argument instead of being
     * merged into the changed mask.
     */
    public ListLambda(Modifier modifier, boolean enabled, List items, Function0 onClick, int changed, int flags) {
        this.mode = 3;
        this.modifier = modifier;
        this.enabled = enabled;
        this.item = items;
        this.callback = onClick;
        this.flags = flags;
    }

    /**
     * Fixes mode 1, where item is the whole list passed to CustomPlaylistList.
     */
    public ListLambda(List items, Modifier modifier, Function1 onClick, boolean enabled, int flags) {
        this.mode = 1;
        this.item = items;
        this.modifier = modifier;
        this.callback = onClick;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Every branch except mode 3 sets the lowest bit on the stored flags before
                // updateChangedFlags.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AbstractUntypedDecoder.FeedItemActions(this.modifier, (FeedItemDto) this.item, this.enabled, (Function1) this.callback, composer, changed);
                break;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CustomPlaylistUiKt.CustomPlaylistList((List) this.item, this.modifier, (Function1) this.callback, this.enabled, composer, changed);
                break;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CustomPlaylistUiKt.CustomPlaylistItem(this.modifier, (LibraryListItem.CustomPlaylistDto) this.item, (Function1) this.callback, this.enabled, composer, changed);
                break;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Mode 3 normalises a constant instead of the stored flags, which are passed after
                // the Composer.
                int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
                BaseEvent.EventList(this.modifier, this.enabled, (List) this.item, (Function0) this.callback, composer, changed, this.flags);
                break;
            }
            // Any mode other than 0 to 3 lands here, so an unexpected mode is treated as a callout
            // card.
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CalloutViews.CalloutCard(this.modifier, (Callout) this.item, this.enabled, (Function0) this.callback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes mode 2, where item is a single CustomPlaylistDto.
     */
    public ListLambda(Modifier modifier, LibraryListItem.CustomPlaylistDto playlist, Function1 onClick, boolean enabled, int flags) {
        this.mode = 2;
        this.modifier = modifier;
        this.item = playlist;
        this.callback = onClick;
        this.enabled = enabled;
        this.flags = flags;
    }
}
