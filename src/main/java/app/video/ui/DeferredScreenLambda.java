/*
 * Defers a call to one of two screen composables until a Composer arrives. The constructor used
 * fixes the variant, and invoke unpacks the captured fields and forwards them. The FeedPresenter
 * constructor sets variant 0, which leads to PlaylistScreen2.PlaylistContent. The EpisodeViewModel
 * constructor sets variant 1, which leads to CarouselScreen.renderScreen. Fields typed Object, or
 * by a shared supertype, hold different concrete types per variant, so invoke casts them back.
 */
package app.video.ui;

import app.compose.ChangedFlags;
import app.compose.Composer;
import app.compose.Unit;
import app.di.AnalyticsTracker;
import app.episode.EpisodeViewModel;
import app.functions.Action;
import app.functions.ThreeArgAction;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.media.events.FeedPresenter;
import app.playlist.CarouselScreen;
import app.push.CoroutineHost;
import app.ui.base.StatefulViewModel;

public final class DeferredScreenLambda implements TwoArgAction {
    public final int variant;
    public final StatefulViewModel source;
    public final AnalyticsTracker tracker;
    public final CoroutineHost session;
    public final Action onDismiss;
    public final ValueCallback onSelect;
    /**
     * Holds a ValueCallback in variant 0 and an Action in variant 1; content likewise holds a
     * ThreeArgAction or a TwoArgAction.
     */
    public final Object onFirst;
    public final Object content;
    public final TwoArgAction body;

    /**
     * The trailing int is ignored; the variant is fixed by which constructor runs.
     */
    public DeferredScreenLambda(FeedPresenter source, AnalyticsTracker tracker, CoroutineHost session, Action onDismiss, ValueCallback onSelect, ValueCallback onFirst, ThreeArgAction content, TwoArgAction body, int i) {
        this.variant = 0;

        this.source = source;
        this.tracker = tracker;
        this.session = session;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.onFirst = onFirst;
        this.content = content;
        this.body = body;
    }

    /**
     * Takes body before onSelect, the reverse of the other constructor's order.
     */
    public DeferredScreenLambda(EpisodeViewModel source, AnalyticsTracker tracker, CoroutineHost session, Action onDismiss, TwoArgAction body, ValueCallback onSelect, Action onFirst, TwoArgAction content, int i) {
        this.variant = 1;

        this.source = source;
        this.tracker = tracker;
        this.session = session;
        this.onDismiss = onDismiss;
        this.body = body;
        this.onSelect = onSelect;
        this.onFirst = onFirst;
        this.content = content;
    }

    @Override
    public Object invoke(Object invoke, Object p2) {
        switch (this.variant) {
            case 0: {
                FeedPresenter source = (FeedPresenter) this.source;
                ValueCallback onFirst = (ValueCallback) this.onFirst;
                ThreeArgAction content = (ThreeArgAction) this.content;
                TwoArgAction body = (TwoArgAction) this.body;
                // The first argument must be the Composer. The second is cast to Number and read,
                // so a non-Number there throws ClassCastException, but its value is not used,
                // because updateChangedFlags(1) is passed instead.
                Composer composer = (Composer) invoke;
                ((Number) p2).intValue();
                PlaylistScreen2.PlaylistContent(source, this.tracker, this.session, this.onDismiss, this.onSelect, onFirst, content, body, composer, ChangedFlags.updateChangedFlags(1));
                break;
            }

            default: {
                // Any variant other than 0 takes this path, which relies on the fields having been
                // set by the EpisodeViewModel constructor.
                EpisodeViewModel source = (EpisodeViewModel) this.source;
                Action onFirst = (Action) this.onFirst;
                TwoArgAction content = (TwoArgAction) this.content;
                Composer composer = (Composer) invoke;
                ((Number) p2).intValue();
                CarouselScreen.renderScreen(source, this.tracker, this.session, this.onDismiss, this.body, this.onSelect, onFirst, content, composer, ChangedFlags.updateChangedFlags(1));
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
