/*
 * Builds one of five fragment types on each get call, choosing by the variant fixed at
 * construction. Every branch pulls one value from each of the three providers in the same order
 * and casts them to ViewModelProviderFactory, AnalyticsTracker and SessionManager. It then passes
 * them to that fragment's constructor.
 */
package app.video.ui;

import app.content2.SessionManager;
import app.di.AnalyticsTracker;
import app.di2.ModuleProvider;
import app.di2.ViewModelProviderFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;
import com.lansano.rap.em.app.account.ProfileFragment;
import com.lansano.rap.em.app.episodes.EpisodesFragment;
import com.lansano.rap.em.app.firstrun.FirstRunLoaderFragment;
import com.lansano.rap.em.app.library.LibraryFragment;
import com.lansano.rap.em.app.video.VideoFragment;

public final class FragmentFactory implements Factory<Object> {
    public final int variant;
    /**
     * Despite its name, get on this provider must yield a ViewModelProviderFactory; pageRepo must
     * yield an AnalyticsTracker and ordinals a SessionManager, or the casts throw
     * ClassCastException.
     */
    public final Provider<Object> videoRepo;
    public final Provider<Object> pageRepo;
    public final ModuleProvider ordinals;

    public FragmentFactory(Provider<Object> videoRepo, Provider<Object> pageRepo, ModuleProvider ordinals, int i) {
        this.variant = i;

        this.videoRepo = videoRepo;
        this.pageRepo = pageRepo;
        this.ordinals = ordinals;
    }

    @Override
    public final Object get() {
        // Variant 0 yields VideoFragment, 1 EpisodesFragment, 2 FirstRunLoaderFragment and 3
        // LibraryFragment. Any other value, for example 4 or -1, yields ProfileFragment.
        switch (this.variant) {
            case 0: {
                ViewModelProviderFactory arg1 = (ViewModelProviderFactory) videoRepo.get();
                AnalyticsTracker arg2 = (AnalyticsTracker) pageRepo.get();
                SessionManager arg4 = (SessionManager) ordinals.get();
                // A new fragment is constructed on every get call and nothing is cached here, so
                // repeated calls give distinct instances.
                VideoFragment result = new VideoFragment(arg1, arg2, arg4);

                return result;
            }

            case 1: {
                ViewModelProviderFactory arg1 = (ViewModelProviderFactory) videoRepo.get();
                AnalyticsTracker arg2 = (AnalyticsTracker) pageRepo.get();
                SessionManager arg4 = (SessionManager) ordinals.get();
                EpisodesFragment result = new EpisodesFragment(arg1, arg2, arg4);

                return result;
            }

            case 2: {
                ViewModelProviderFactory arg1 = (ViewModelProviderFactory) videoRepo.get();
                AnalyticsTracker arg2 = (AnalyticsTracker) pageRepo.get();
                SessionManager arg4 = (SessionManager) ordinals.get();
                FirstRunLoaderFragment result = new FirstRunLoaderFragment(arg1, arg2, arg4);

                return result;
            }

            case 3: {
                ViewModelProviderFactory arg1 = (ViewModelProviderFactory) videoRepo.get();
                AnalyticsTracker arg2 = (AnalyticsTracker) pageRepo.get();
                SessionManager arg4 = (SessionManager) ordinals.get();
                LibraryFragment result = new LibraryFragment(arg1, arg2, arg4);

                return result;
            }

            // Because this is the default branch, an out-of-range variant produces a
            // ProfileFragment rather than an error.
            default: {
                ViewModelProviderFactory arg1 = (ViewModelProviderFactory) videoRepo.get();
                AnalyticsTracker arg2 = (AnalyticsTracker) pageRepo.get();
                SessionManager arg4 = (SessionManager) ordinals.get();
                ProfileFragment result = new ProfileFragment(arg1, arg2, arg4);

                return result;
            }
        }
    }
}
