/*
 * Three restarts share this class: mode 0 composes FeedItemViews.FeedItemCard, mode 1 calls
 * c1.p1_2.b and any other mode composes SearchScreenKt.SearchScreen. Values are kept in five
 * generic slots, one Function slot and one int, and each constructor fixes its mode; invoke casts
 * the slots back in the order its target expects.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.callout.ui.SearchScreenKt;
import app.downloads.PlayerState;
import app.feed2.FeedItemDto;
import app.insets.WindowInsets2;
import app.search.SearchViewState;
import com.lansano.rap.em.app.api.entities.Playlist;
import java.util.Map;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: PlaylistLambda
public final class PlaylistLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int mode;
    // Changed flags in modes 0 and 2, first argument of the call in mode 1
    public final int flagsOrPosition;
    public final Object firstValue;
    public final Function callback;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Object fifthValue;

    /**
     * Fixes mode 1; the leading int is forwarded as the first argument of c1.p1_2.b, while the
     * changed mask for that call comes from a constant in invoke.
     */
    public PlaylistLambda(int flagsOrPosition, Function2 headerContent, t1.b_2 bodyContent, t1.b_2 overlayContent, Function2 actionContent, f0.s1_2 insets, Function2 footerContent, int flags) {
        this.mode = 1;
        this.flagsOrPosition = flagsOrPosition;
        this.firstValue = headerContent;
        this.callback = bodyContent;
        this.secondValue = overlayContent;
        this.thirdValue = actionContent;
        this.fourthValue = insets;
        this.fifthValue = footerContent;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The card's content lambda sits in the callback slot and is passed just before
                // the Composer; the stored mask gets its lowest bit set first.
                FeedItemViews.FeedItemCard((FeedItemDto) this.firstValue, (Map) this.secondValue, (PlayerState) this.fourthValue, (Playlist) this.fifthValue, (Map) this.thirdValue, (t1.b_2) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrPosition | 1));
                break;
            }
            case 1: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The mask is fixed here rather than taken from flagsOrPosition, since that field
                // carries a real argument in this mode.
                int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                c1.p1_2.b(this.flagsOrPosition, (Function2) this.firstValue, (t1.b_2) this.callback, (t1.b_2) this.secondValue, (Function2) this.thirdValue, (f0.s1_2) this.fourthValue, (Function2) this.fifthValue, composer, changed);
                break;
            }
            // Reached for mode 2 and any other value besides 0 and 1.
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // onSelect lives in callback but is passed last, after onChange from fifthValue.
                SearchScreenKt.SearchScreen((SearchViewState) this.firstValue, (WindowInsets2) this.secondValue, (Function0) this.thirdValue, (Function0) this.fourthValue, (Function1) this.fifthValue, (Function1) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flagsOrPosition | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public PlaylistLambda(SearchViewState searchViewState, WindowInsets2 insets, Function0 onDismiss, Function0 onSubmit, Function1 onChange, Function1 onSelect, int changed) {
        this.mode = 2;
        this.firstValue = searchViewState;
        this.secondValue = insets;
        this.thirdValue = onDismiss;
        this.fourthValue = onSubmit;
        this.fifthValue = onChange;
        this.callback = onSelect;
        this.flagsOrPosition = changed;
    }

    /**
     * playerState goes into the fourth slot and downloadStates into the third, matching the casts
     * in mode 0's branch.
     */
    public PlaylistLambda(FeedItemDto item, Map labels, PlayerState playerState, Playlist playlist, Map downloadStates, t1.b_2 content, int changed) {
        this.mode = 0;
        this.firstValue = item;
        this.secondValue = labels;
        this.fourthValue = playerState;
        this.fifthValue = playlist;
        this.thirdValue = downloadStates;
        this.callback = content;
        this.flagsOrPosition = changed;
    }
}
