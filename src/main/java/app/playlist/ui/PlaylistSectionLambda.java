/*
 * A two-mode composable lambda that stores the full argument list of either
 * PlaylistScreenKt.PlaylistContent or PlaylistScreensKt.PlaylistDetailsContent, and replays that
 * call when invoked with a Composer. The constructor used decides which one runs, and
 * switching_field records it. The modes share fields, some typed Object, so invoke casts them back
 * to what the chosen constructor stored. In each mode the arguments reach the composable in
 * exactly the constructor's order, and the caller's changed flags are passed on with the lowest
 * bit set.
 */
package app.playlist.ui;

import app.callout.ui.PlaylistScreensKt;
import app.composition.ComposableContent;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.insets.WindowInsets2;
import app.lang.Unit;
import app.runtime.ChangedFlags;
import app.runtime.Composer;
import app.search.SearchViewState;
import app.sheet.SnackbarHostState;
import java.util.Map;
import playlist.ui.ViewState;

public final class PlaylistSectionLambda implements TwoArgAction {
    /**
     * Flags given to the constructor. invoke sends $$changed | 1 through
     * ChangedFlags.updateChangedFlags, so 6 becomes 7 and 7 stays 7.
     */
    public final int $$changed;
    public final Object $viewState;
    public final Object $content;
    /**
     * $loadingState, $content and $errorState hold three Actions in the first mode, and two
     * ValueCallbacks and a ComposableContent in the second.
     */
    public final Object $errorState;
    public final Map $extras;
    public final Object $loadingState;
    public final Action $onBackClick;
    public final Action $onDismiss;
    public final ValueCallback $onLongClick;
    public final ValueCallback $onItemClick;
    public final Action $onRetry;
    public final Action $onSearch;
    public final Action $onShare;
    public final String $title;
    public final WindowInsets2 $navigator;
    public final SnackbarHostState $theme;
    public final int switching_field;

    /**
     * Content mode, switching_field 0: takes a playlist ViewState, the title before the map, then
     * one Action, two ValueCallbacks and seven more Actions.
     */
    public PlaylistSectionLambda(ViewState viewState, WindowInsets2 windowInsets2, SnackbarHostState snackbarHostState, String str, Map map, Action action, ValueCallback valueCallback, ValueCallback valueCallback2, Action action2, Action action3, Action action4, Action action5, Action action6, Action action7, Action action8, int i) {
        this.$viewState = viewState;
        this.$navigator = windowInsets2;
        this.$theme = snackbarHostState;
        this.$title = str;
        this.$extras = map;
        this.$onBackClick = action;
        this.$onItemClick = valueCallback;
        this.$onLongClick = valueCallback2;
        this.$onDismiss = action2;
        this.$onRetry = action3;
        this.$onSearch = action4;
        this.$onShare = action5;
        this.$loadingState = action6;
        this.$content = action7;
        this.$errorState = action8;
        this.$$changed = i;
        this.switching_field = 0;
    }

    /**
     * Details mode, switching_field 1: takes a SearchViewState, the map before the title, and ends
     * with a ComposableContent where the first mode has its last Action.
     */
    public PlaylistSectionLambda(SearchViewState searchViewState, WindowInsets2 windowInsets2, SnackbarHostState snackbarHostState, Map map, String str, ValueCallback valueCallback, ValueCallback valueCallback2, Action action, Action action2, ValueCallback valueCallback3, ValueCallback valueCallback4, Action action3, Action action4, Action action5, ComposableContent composableContent, int i) {
        this.$viewState = searchViewState;
        this.$navigator = windowInsets2;
        this.$theme = snackbarHostState;
        this.$extras = map;
        this.$title = str;
        this.$onItemClick = valueCallback;
        this.$onLongClick = valueCallback2;
        this.$onBackClick = action;
        this.$onDismiss = action2;
        this.$loadingState = valueCallback3;
        this.$content = valueCallback4;
        this.$onRetry = action3;
        this.$onSearch = action4;
        this.$onShare = action5;
        this.$errorState = composableContent;
        this.$$changed = i;
        this.switching_field = 1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // obj2 is cast to Integer and discarded; only the stored $$changed feeds the
                // flags.
                PlaylistScreenKt.PlaylistContent((ViewState) this.$viewState, this.$navigator, this.$theme, this.$title, this.$extras, this.$onBackClick, this.$onItemClick, this.$onLongClick, this.$onDismiss, this.$onRetry, this.$onSearch, this.$onShare, (Action) this.$loadingState, (Action) this.$content, (Action) this.$errorState, composer, ChangedFlags.updateChangedFlags(this.$$changed | 1));
                return Unit.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlaylistScreensKt.PlaylistDetailsContent((SearchViewState) this.$viewState, this.$navigator, this.$theme, this.$extras, this.$title, this.$onItemClick, this.$onLongClick, this.$onBackClick, this.$onDismiss, (ValueCallback) this.$loadingState, (ValueCallback) this.$content, this.$onRetry, this.$onSearch, this.$onShare, (ComposableContent) this.$errorState, composer2, ChangedFlags.updateChangedFlags(this.$$changed | 1));
                return Unit.a;
        }
    }
}
