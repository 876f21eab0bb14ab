/*
 * Composable lambda that renders one of two screens, chosen by kind. Kind 0 calls
 * InClauseBuilder.Screen with the playlists view model, tracker, queries and filter value. Any
 * other kind calls MediaUiHelpers.SearchScreen with the search and analytics view models, tracker
 * and filter type. The constructors store these kind-specific arguments in shared, loosely typed
 * fields, and invoke casts them back. Because the fields are final and set only by the same
 * constructor that sets kind, their contents always match the branch taken.
 */
package playlist.ui2;

import app.data.FirestoreQueries;
import app.di.AnalyticsTracker;
import app.library2.PlaylistsViewModel;
import app.screens.InClauseBuilder;
import app.search.AnalyticsViewModel;
import app.search.SearchViewModel;
import app.ui.base.StatefulViewModel;
import app.ui4.MediaUiHelpers;
import com.lansano.rap.em.app.logic.search.FilterByType;
import hr.a_2;
import hr.k;
import hr.n_2;
import l1.q_2;
import tq.b0_2;

// @formatter:off
public final class DashboardLambda implements n_2 {

    /**
     * Holds a PlaylistsViewModel for kind 0 and a SearchViewModel for kind 1; the AnalyticsTracker
     * in state is used by both.
     */
    public final StatefulViewModel owner;
    public final AnalyticsTracker state;
    /**
     * Holds FirestoreQueries for kind 0 and an AnalyticsViewModel for kind 1.
     */
    public final Object details;
    /**
     * Holds a k for kind 0 and a FilterByType for kind 1.
     */
    public final Object filter;
    public final a_2 callback;
    // 0: playlists screen, otherwise: search screen
    public final int kind;

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        b0_2 result;
        q_2 composer;
        int updatedFlags;
        switch (this.kind) {
            case 0: {
                PlaylistsViewModel viewModel = (PlaylistsViewModel)this.owner;
                AnalyticsTracker tracker = this.state;
                FirestoreQueries queries = (FirestoreQueries)this.details;
                k onValue = (k) this.filter;
                composer = (q_2)composerObject;
                ((Integer) changed).intValue();
                // Both branches pass flags computed by l1.b_2.u(1) to their screen, whatever value
                // changed holds.
                updatedFlags = l1.b_2.u(1);
                InClauseBuilder.Screen(viewModel, tracker, queries, onValue, this.callback, composer, updatedFlags);
                result = b0_2.a;
                break;
            }
            default: {
                SearchViewModel searchViewModel = (SearchViewModel)this.owner;
                AnalyticsViewModel analyticsViewModel = (AnalyticsViewModel)this.details;
                AnalyticsTracker tracker = this.state;
                FilterByType filterByType = (FilterByType) this.filter;
                composer = (q_2)composerObject;
                ((Integer) changed).intValue();
                updatedFlags = l1.b_2.u(1);
                MediaUiHelpers.SearchScreen(searchViewModel, analyticsViewModel, tracker, filterByType, this.callback, composer, updatedFlags);
                result = b0_2.a;
                break;
            }
        }

        return result;
    }

    public DashboardLambda(PlaylistsViewModel viewModel, AnalyticsTracker tracker, FirestoreQueries queries, k onValue, a_2 action, int changed) {
        this.kind = 0;

        this.owner = viewModel;
        this.state = tracker;
        this.details = queries;
        this.filter = onValue;
        this.callback = action;
    }

    /**
     * Sets kind 1, the search branch; action becomes the callback passed to SearchScreen.
     */
    public DashboardLambda(SearchViewModel searchViewModel, AnalyticsViewModel analyticsViewModel, AnalyticsTracker analyticsTracker, FilterByType filterByType, a_2 action, int changed) {
        this.kind = 1;

        this.owner = searchViewModel;
        this.details = analyticsViewModel;
        this.state = analyticsTracker;
        this.filter = filterByType;
        this.callback = action;
    }
}
