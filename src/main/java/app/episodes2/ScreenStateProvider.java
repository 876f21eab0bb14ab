/*
 * Dagger factory that builds a new FeedPlayerViewModel on every get() call from eleven injected
 * providers. The constructor stores each provider in a field. get() asks each provider for its
 * instance, casts it to the type the view model expects and passes it on. The field names do not
 * match the types they yield; what counts is position, since the constructor's argument order is
 * exactly the view model's argument order.
 */
package app.episodes2;

import app.analytics.AnalyticsClient;
import app.content2.ContentRepository;
import app.content2.RemoteConfigManager;
import app.di2.ModuleProvider;
import app.downloads.Player;
import app.dispatch3.EpisodeDownloadManager;
import app.episodes.EpisodeActions;
import app.episodes.EpisodeActionsProvider;
import app.episodes.EpisodePlaybackManager;
import app.episodes.ServiceBindingFactory;
import app.util4.ErrorMapper;
import dagger.internal.Factory;
import app.util5.SchedulerHolder;
import app.settings.PreferenceStore;
import app.strings.StringProvider;

public final class ScreenStateProvider implements Factory<Object> {
    public final ModuleProvider analyticsProvider;
    public final ServiceBindingFactory cacheProvider;
    public final EpisodeActionsProvider configProvider;
    public final ModuleProvider downloadProvider;
    public final ModuleProvider headerProvider;
    public final ModuleProvider libraryProvider;
    public final ModuleProvider playerProvider;
    public final ModuleProvider sessionProvider;
    public final ModuleProvider settingsProvider;
    public final ModuleProvider themeProvider;
    public final ModuleProvider userProvider;

    @Override
    public final Object get() {
        // A provider that yields the wrong type fails here with ClassCastException, and only when
        // get() runs, not when the factory is built. For example, headerProvider supplies the
        // SchedulerHolder, userProvider the ContentRepository, configProvider the EpisodeActions
        // and cacheProvider the EpisodePlaybackManager.
        return new FeedPlayerViewModel((SchedulerHolder) this.headerProvider.get(), (ContentRepository) this.userProvider.get(), (RemoteConfigManager) this.settingsProvider.get(), (ErrorMapper) this.playerProvider.get(), (Player) this.themeProvider.get(), (EpisodeDownloadManager) this.sessionProvider.get(), (EpisodeActions) this.configProvider.get(), (EpisodePlaybackManager) this.cacheProvider.get(), (AnalyticsClient) this.analyticsProvider.get(), (StringProvider) this.libraryProvider.get(), (PreferenceStore) this.downloadProvider.get());
    }

    /**
     * Keep the argument order in step with get(): the first ModuleProvider becomes the view
     * model's first argument and moduleProvider9 its last.
     */
    public ScreenStateProvider(ModuleProvider moduleProvider, ModuleProvider moduleProvider2, ModuleProvider moduleProvider3, ModuleProvider moduleProvider4, ModuleProvider moduleProvider5, ModuleProvider moduleProvider6, EpisodeActionsProvider episodeActionsProvider, ServiceBindingFactory episodePlaybackManagerProvider, ModuleProvider moduleProvider7, ModuleProvider moduleProvider8, ModuleProvider moduleProvider9) {
        this.headerProvider = moduleProvider;
        this.userProvider = moduleProvider2;
        this.settingsProvider = moduleProvider3;
        this.playerProvider = moduleProvider4;
        this.themeProvider = moduleProvider5;
        this.sessionProvider = moduleProvider6;
        this.configProvider = episodeActionsProvider;
        this.cacheProvider = episodePlaybackManagerProvider;
        this.analyticsProvider = moduleProvider7;
        this.libraryProvider = moduleProvider8;
        this.downloadProvider = moduleProvider9;
    }
}
