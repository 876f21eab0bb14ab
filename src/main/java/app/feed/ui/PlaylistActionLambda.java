/*
 * Two composables share one set of untyped slots: mode 0 restarts FeedItemViews.FeedItemList and
 * any other mode restarts CompatUtils.ShowThreeButtonDialog. Each constructor fixes its mode and
 * spreads its arguments over firstValue to sixthValue and the two callback fields, and invoke
 * casts them back for the chosen call. The slot a given value lands in differs between the modes,
 * so a constructor and its matching branch must be edited together.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.downloads.PlayerState;
import app.feed2.FeedItemDto;
import app.util.CompatUtils;
import com.lansano.rap.em.app.api.entities.Playlist;
import java.util.Map;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: PlaylistActionLambda
public final class PlaylistActionLambda implements Function2 {
    // Selects which composable this lambda restarts
    public final int mode;
    public final Modifier modifier;
    public final long color;
    public final boolean enabled;
    /**
     * Holds the padding in mode 0 and the dialog title in mode 1.
     */
    public final Object firstValue;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final Object fifthValue;
    /**
     * In mode 1 this slot carries the onConfirm Function0, so the dialog's three handlers are
     * sixthValue, firstCallback and secondCallback.
     */
    public final Object sixthValue;
    public final Function firstCallback;
    public final Function secondCallback;

    public PlaylistActionLambda(Modifier modifier, long color, boolean enabled, String title, String message, String confirmText, String dismissText, String neutralText, Function0 onConfirm, Function0 onDismiss, Function0 onNeutral, int flags) {
        this.mode = 1;
        this.modifier = modifier;
        this.color = color;
        this.enabled = enabled;
        this.firstValue = title;
        this.secondValue = message;
        this.thirdValue = confirmText;
        this.fourthValue = dismissText;
        this.fifthValue = neutralText;
        this.sixthValue = onConfirm;
        this.firstCallback = onDismiss;
        this.secondCallback = onNeutral;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                // Argument order differs from slot order: the fifth slot (playerState) and the
                // sixth (playlist) are passed before the fourth (downloadStates).
                FeedItemViews.FeedItemList(this.modifier, (f0.e1) this.firstValue, this.color, (FeedItemDto) this.secondValue, (Map) this.thirdValue, (PlayerState) this.fifthValue, (Playlist) this.sixthValue, (Map) this.fourthValue, this.enabled, (Function1) this.firstCallback, (Function1) this.secondCallback, composer, changed);
                break;
            }
            // Any mode other than 0 takes the dialog path and casts all five string slots to
            // String.
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(385);
                CompatUtils.ShowThreeButtonDialog(this.modifier, this.color, this.enabled, (String) this.firstValue, (String) this.secondValue, (String) this.thirdValue, (String) this.fourthValue, (String) this.fifthValue, (Function0) this.sixthValue, (Function0) this.firstCallback, (Function0) this.secondCallback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public PlaylistActionLambda(Modifier modifier, f0.e1 padding, long color, FeedItemDto item, Map labels, PlayerState playerState, Playlist playlist, Map downloadStates, boolean enabled, Function1 onClick, Function1 onLongClick, int flags) {
        this.mode = 0;
        this.modifier = modifier;
        this.firstValue = padding;
        this.color = color;
        this.secondValue = item;
        this.thirdValue = labels;
        this.fifthValue = playerState;
        this.sixthValue = playlist;
        // downloadStates goes into the fourth slot and playerState into the fifth, mirroring the
        // casts in the mode 0 branch.
        this.fourthValue = downloadStates;
        this.enabled = enabled;
        this.firstCallback = onClick;
        this.secondCallback = onLongClick;
    }
}
