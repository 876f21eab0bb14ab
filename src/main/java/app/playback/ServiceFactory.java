/*
 * Dagger factory that builds one of two view models chosen by an id: 0 gives a PlayerViewModel and
 * any other value a PlaylistsViewModel. Each get call resolves the seven providers and constructs
 * a new instance. The field names do not match the types cast from them, so argument position is
 * what decides each binding.
 */
package app.playback;

import android.app.Application;
import app.analytics.AnalyticsClient;
import app.content2.ContentRepository;
import app.content2.RemoteConfigManager;
import app.content2.SessionManager;
import app.di2.ModuleProvider;
import app.download.DownloadCombiner;
import app.download.FirestoreDocumentMapper;
import app.download.FirestoreModelMapper;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.library2.PlaylistsViewModel;
import app.settings.PreferenceStore;
import app.strings.StringProvider;
import app.util4.ErrorMapper;
import app.util5.SchedulerHolder;

public final class ServiceFactory implements Factory<Object> {
    public final int id;
    public final Provider<Object> application;
    public final Provider<Object> settings;
    public final Provider<Object> playerRepository;
    public final Provider<Object> analytics;
    public final Provider<Object> store;
    public final Provider<Object> downloads;
    public final Provider<Object> scheduler;

    public ServiceFactory(Factory<Object> application, Provider<Object> settings, Provider<Object> playerRepository, Provider<Object> analytics, Provider<Object> store, Provider<Object> downloads, Provider<Object> scheduler, int i) {
        this.id = i;
        this.application = application;
        this.settings = settings;
        this.playerRepository = playerRepository;
        this.analytics = analytics;
        this.store = store;
        this.downloads = downloads;
        this.scheduler = scheduler;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Providers are read in field order and cast: application to Application, settings
                // to SchedulerHolder, playerRepository to ContentRepository, analytics to
                // SessionManager, store to PreferenceStore, downloads to AnalyticsClient and
                // scheduler to PlaylistRepository. A mismatched binding throws ClassCastException
                // here.
                return new PlayerViewModel((Application) this.application.get(), (SchedulerHolder) this.settings.get(), (ContentRepository) this.playerRepository.get(), (SessionManager) this.analytics.get(), (PreferenceStore) this.store.get(), (AnalyticsClient) this.downloads.get(), (PlaylistRepository) this.scheduler.get());
            default:
                // This branch casts the providers themselves, so application must be a
                // DownloadCombiner_Factory and settings, playerRepository, downloads and scheduler
                // must be ModuleProviders. Any other provider type fails with ClassCastException.
                return new PlaylistsViewModel((DownloadCombiner) ((app.download.DownloadCombiner_Factory) this.application).get(), (RemoteConfigManager) ((ModuleProvider) this.settings).get(), (ErrorMapper) ((ModuleProvider) this.playerRepository).get(), (FirestoreDocumentMapper) this.analytics.get(), (FirestoreModelMapper) this.store.get(), (StringProvider) ((ModuleProvider) this.downloads).get(), (SchedulerHolder) ((ModuleProvider) this.scheduler).get());
        }
    }
}
