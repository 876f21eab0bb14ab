/*
 * Packs three composable calls behind one two-argument lambda. Each constructor fixes kind and
 * stores its arguments in shared, untyped slots. invoke casts those slots back and forwards them
 * with the Composer: kind 0 goes to PostStatsPanel.drawStatsCard, kind 1 to
 * SearchScreenKt.SearchTopBar, and any other kind to SearchScreenKt.FilterOptionRow.
 */
package app.dispatch3;

import app.callout.ui.SearchScreenKt;
import app.defaults.ViewState;
import hr.a_2;
import hr.n_2;
import l1.q_2;
import tq.b0_2;
import x1.t_2;

public final class DispatchLambda implements n_2 {
    public final int kind;
    /**
     * first, second and third hold different types depending on kind. The casts in invoke must
     * match the constructor that set kind, or a ClassCastException is thrown.
     */
    public final Object first;
    public final int flags;
    public final t_2 client;
    public final Object second;
    public final long delay;
    public final a_2 action;
    public final Object third;

    // kind=0
    public DispatchLambda(t_2 client, long delay, ViewState viewState, long[] episodeIds, a_2 onPlayClick, a_2 onUrlClick, int flags) {
        this.kind = 0;
        this.client = client;
        this.delay = delay;
        this.first = viewState;
        this.second = episodeIds;
        this.action = onPlayClick;
        this.third = onUrlClick;
        this.flags = flags;
    }

    /**
     * Here action holds onLoadMore and third holds onRetry. In the kind 1 branch of invoke, third
     * is read into a local named onLoadMore.
     */
    public DispatchLambda(t_2 modifier, String jobId, long maxResults, a_2 onLoadMore, a_2 onRetry, t1.b_2 content, int flags) {
        this.kind = 1;
        this.client = modifier;
        this.first = jobId;
        this.delay = maxResults;
        this.action = onLoadMore;
        this.third = onRetry;
        this.second = content;
        this.flags = flags;
    }

    public DispatchLambda(t_2 modifier, long maxResults, String label, String value, Boolean widthMode, a_2 mainContent, int extra, int flags) {
        this.kind = 2;
        this.client = modifier;
        this.delay = maxResults;
        this.first = label;
        this.second = value;
        this.third = widthMode;
        this.action = mainContent;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object _composer, Object changed) {
        switch (this.kind) {
            case 0:
                ViewState viewState = (ViewState) this.first;
                long[] episodeIds = (long[]) this.second;
                a_2 action = (a_2) this.third;
                ((Integer) changed).intValue();
                int i = this.flags;
                // this.action, the constructor's onPlayClick, goes before the local action, which
                // is third, the constructor's onUrlClick.
                PostStatsPanel.drawStatsCard(this.client, this.delay, viewState, episodeIds, this.action, action, (q_2) _composer, l1.b_2.u(i | 1));
                break;
            case 1:
                String jobId = (String) this.first;
                long maxResults = this.delay;
                a_2 onLoadMore = (a_2) this.third;
                t1.b_2 content = (t1.b_2) this.second;
                ((Integer) changed).intValue();
                int i2 = this.flags;
                // Arguments go as action and then third, so the constructor's onLoadMore comes
                // before its onRetry.
                SearchScreenKt.SearchTopBar(this.client, jobId, maxResults, this.action, onLoadMore, content, (q_2) _composer, l1.b_2.u(i2 | 1));
                break;
            default:
                String label = (String) this.first;
                String value = (String) this.second;
                Boolean widthMode = (Boolean) this.third;
                ((Integer) changed).intValue();
                int i3 = this.flags;
                // Unlike kinds 0 and 1, flags is passed unchanged as the last argument, and
                // l1.b_2.u gets the constant 1.
                SearchScreenKt.FilterOptionRow(this.client, this.delay, label, value, widthMode, this.action, (q_2) _composer, l1.b_2.u(1), i3);
                break;
        }
        return b0_2.a;
    }
}
