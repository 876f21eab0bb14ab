/*
 * Reacts for a CarouselListViewFragment, choosing by kind. Kind 0 calls navigateUp on what u_2.A
 * returns for the fragment. Any other value resets the episode view model to its placeholder state
 * and restarts observation of the playlist named in the fragment's navigation arguments, resolving
 * both lazies on the fragment on first use.
 */
package app.playlist;

import com.lansano.rap.em.app.carousel.CarouselListViewFragment;

import app.episode.EpisodeViewModel;

import app.episode.ViewState;

import app.dispatch6.u_2;

import kotlin.Lazy;

import tq.b0_2;

public final class CarouselAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final CarouselListViewFragment fragment;

    public CarouselAction(CarouselListViewFragment carouselListViewFragment, int i) {
        kind = i;
        fragment = carouselListViewFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                u_2.A(fragment).navigateUp();
                break;
            default:
                // Show placeholder items, then reload the playlist named by the navigation arguments.
                long j;
                String str;
                CarouselListViewFragment carouselFragment = fragment;
                EpisodeViewModel episodeViewModel = (EpisodeViewModel) carouselFragment.viewModelLazy.getValue();
                Lazy navArgsLazy = carouselFragment.navArgsLazy;
                // Kotlin's Lazy computes its value once, so both reads of navArgsLazy see the same
                // arguments object.
                j = ((CarouselListViewFragmentArgs) navArgsLazy.getValue()).playlistId;
                str = ((CarouselListViewFragmentArgs) navArgsLazy.getValue()).programType;
                episodeViewModel.setValue(ViewState.copy((ViewState) episodeViewModel.getValue(), true, null, ViewState.placeholderItems, null, 262124));
                episodeViewModel.observePlayback(j, str, false);
                break;
        }
        return b0_2.a;
    }
}
