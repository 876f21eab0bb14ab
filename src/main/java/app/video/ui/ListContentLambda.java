/*
 * Defers one of two list screens until invoked with a Composer. The VideoViewModel constructor
 * sets variant 0 and routes to EpisodesScreenKt.EpisodesContent. The SearchViewModel constructor
 * sets variant 1 and routes to PlaylistScreensKt.PlaylistDetailsRoute. Shared Object fields carry
 * different types per variant and are cast back in invoke.
 */
package app.video.ui;

import app.callout.ui.PlaylistScreensKt;
import app.compose.ChangedFlags;
import app.compose.Composer;
import app.compose.Unit;
import app.di.AnalyticsTracker;
import app.functions.Action;
import app.functions.ValueCallback;
import app.functions.TwoArgAction;
import app.media.events.VideoViewModel;
import app.push.CoroutineHost;
import app.search.SearchViewModel;
import app.ui.base.StatefulViewModel;

public final class ListContentLambda implements TwoArgAction {
    public final int variant;
    public final StatefulViewModel source;
    public final AnalyticsTracker tracker;
    /**
     * Holds a ValueCallback in variant 0 and a CoroutineHost in variant 1.
     */
    public final Object session;
    public final ValueCallback onSelect;
    /**
     * Holds a ValueCallback in variant 0 and an Action in variant 1.
     */
    public final Object onFirst;
    public final TwoArgAction body;

    /**
     * The session slot here receives a ValueCallback, taken after onSelect; the trailing int is
     * ignored.
     */
    public ListContentLambda(VideoViewModel source, AnalyticsTracker tracker, ValueCallback onSelect, ValueCallback session, TwoArgAction body, ValueCallback onFirst, int i) {
        this.variant = 0;

        this.source = source;
        this.tracker = tracker;
        this.onSelect = onSelect;
        this.session = session;
        this.body = body;
        this.onFirst = onFirst;
    }

    /**
     * Sets variant 1, which invoke handles in its default branch; the trailing int is ignored.
     */
    public ListContentLambda(SearchViewModel source, AnalyticsTracker tracker, CoroutineHost session, Action onFirst, ValueCallback onSelect, TwoArgAction body, int i) {
        this.variant = 1;

        this.source = source;
        this.tracker = tracker;
        this.session = session;
        this.onSelect = onSelect;
        this.body = body;
        this.onFirst = onFirst;
    }

    @Override
    public Object invoke(Object invoke, Object p2) {
        switch (this.variant) {
            case 0: {
                // The fields must match the VideoViewModel constructor's types, or these casts
                // throw ClassCastException.
                int defaultFlags = 1;
                VideoViewModel source = (VideoViewModel) this.source;
                ValueCallback session = (ValueCallback) this.session;
                ValueCallback onFirst = (ValueCallback) this.onFirst;
                TwoArgAction body = (TwoArgAction) this.body;
                Composer composer = (Composer) invoke;
                ((Number) p2).intValue();

                EpisodesScreenKt.EpisodesContent(source, this.tracker, this.onSelect, session, body, onFirst, composer, ChangedFlags.updateChangedFlags(defaultFlags));
                break;
            }

            default: {
                int defaultFlags = 1;
                SearchViewModel source = (SearchViewModel) this.source;
                CoroutineHost session = (CoroutineHost) this.session;
                Action onFirst = (Action) this.onFirst;
                TwoArgAction body = (TwoArgAction) this.body;
                Composer composer = (Composer) invoke;
                ((Number) p2).intValue();

                // The incoming second argument is read only for its cast; the route receives
                // updateChangedFlags(1).
                PlaylistScreensKt.PlaylistDetailsRoute(source, tracker, session, onFirst, this.onSelect, body, composer, ChangedFlags.updateChangedFlags(defaultFlags));
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
