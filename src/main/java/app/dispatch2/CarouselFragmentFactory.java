/*
 * Builds one of eleven fragment or dialog objects, chosen by an index fixed at construction. Every
 * case gets the same two constructor arguments: the first provider's value cast to
 * ViewModelProviderFactory and the second's cast to AnalyticsTracker. Indices 0 to 9 pick specific
 * classes and every other value falls to the default.
 */
package app.dispatch2;

import app.di.AnalyticsTracker;
import app.di2.ViewModelProviderFactory;

import com.lansano.rap.em.app.account.ContentSettingsFragment;
import com.lansano.rap.em.app.carousel.CarouselListViewFragment;
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment;
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment;
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment;
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog;
import com.lansano.rap.em.app.login.LoginFragment;
import com.lansano.rap.em.app.playlists.PlaylistDetailsFragment;
import com.lansano.rap.em.app.search.SearchFiltersFragment;
import com.lansano.rap.em.app.search.SearchFragment;
import com.lansano.rap.em.app.video.VideoListFragment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CarouselFragmentFactory implements Factory<Object> {

    /**
     * Fixed at construction and read on every get() call; any value outside 0 to 9, including
     * negatives, selects the default branch.
     */
    public final int providerIndex0;
    /**
     * Its value is cast to ViewModelProviderFactory in every branch, so it must supply that type
     * or the cast throws ClassCastException.
     */
    public final Provider<Object> repositoryProvider;
    /**
     * Its value is cast to AnalyticsTracker in every branch, with the same ClassCastException risk
     * on a wrong type.
     */
    public final Provider<Object> episodesProvider;

    public CarouselFragmentFactory(Provider<Object> repositoryProvider, Provider<Object> episodesProvider, int i) {
        this.providerIndex0 = i;
        this.repositoryProvider = repositoryProvider;
        this.episodesProvider = episodesProvider;
    }

    @Override
    public final Object get() {
        switch (this.providerIndex0) {
            case 0:
                return new FeaturedEpisodesListFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 1:
                return new PlaylistSpotlightDetailsFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 2:
                return new VideoListFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 3:
                return new FeedItemDetailsFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 4:
                return new AddToPlaylistBottomSheetDialog((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 5:
                return new LoginFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 6:
                return new ContentSettingsFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 7:
                return new PlaylistDetailsFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 8:
                return new SearchFiltersFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            case 9:
                return new SearchFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
            // Catch-all for unmatched indices, so for example an index of 10 or -1 yields a
            // CarouselListViewFragment.
            default:
                return new CarouselListViewFragment((ViewModelProviderFactory) this.repositoryProvider.get(), (AnalyticsTracker) this.episodesProvider.get());
        }
    }

}
