/*
 * Holds every argument for PlaylistScreensKt.ProgramListContent and forwards them when invoked as
 * a two-argument callback with a Composer and an Integer. The fields are set once in the
 * constructor and passed in the same order on each call, so the composable always receives the
 * values captured at construction.
 */
package app.callout.ui;

import app.insets.WindowInsets2;
import app.search.SearchViewState;
import core.Unit;
import functions.Action;
import functions.TwoArgAction;
import functions.ValueCallback;
import lists.ListState;
import modifier.Modifier2;
import runtime.ChangedFlags;
import runtime.Composer;

import java.util.Map;

public final class FormContent implements TwoArgAction {
    public final Modifier2 modifier;
    public final ListState listState;
    public final WindowInsets2 insets;
    public final long color;
    public final SearchViewState searchState;
    public final String query;
    public final Map filters;
    public final ValueCallback onChange;
    public final ValueCallback onSelect;
    public final Action onAction;
    public final Action onDismiss;

    public FormContent(Modifier2 modifier, ListState listState, WindowInsets2 insets, long color, SearchViewState searchState, String query, Map filters, ValueCallback onChange, ValueCallback onSelect, Action onAction, Action onDismiss, int flags) {
        this.modifier = modifier;
        this.listState = listState;
        this.insets = insets;
        this.color = color;
        this.searchState = searchState;
        this.query = query;
        this.filters = filters;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; any other type throws ClassCastException here.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer does not feed the result; the changed value passed on comes from
        // ChangedFlags.updateChangedFlags(1) on every call.
        int changed = ChangedFlags.updateChangedFlags(1);
        PlaylistScreensKt.ProgramListContent(this.modifier, this.listState, this.insets, this.color, this.searchState, this.query, this.filters, this.onChange, this.onSelect, this.onAction, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
