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
import app.download.MapperFactory;
import app.inject.EpisodesProvider;
import app.inject.FragmentProvider;
import app.library2.PlaylistsViewModel;
import app.settings.PreferenceStore;
import app.strings.StringProvider;
import app.util4.ErrorMapper;
import app.util5.SchedulerHolder;

/**
 * One provider for two view models, chosen by id; each get() builds a new instance and asks every
 * provider again.
 */
public final class ServiceFactory implements FragmentProvider {
    public final int id;
    public final EpisodesProvider application;
    public final EpisodesProvider settings;
    public final EpisodesProvider playerRepository;
    public final EpisodesProvider analytics;
    public final EpisodesProvider store;
    public final EpisodesProvider downloads;
    public final EpisodesProvider scheduler;

    public ServiceFactory(FragmentProvider application, EpisodesProvider settings, EpisodesProvider playerRepository, EpisodesProvider analytics, EpisodesProvider store, EpisodesProvider downloads, EpisodesProvider scheduler, int i) {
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
                // Id 0 builds PlayerViewModel; the seven providers map in field order onto its
                // seven parameters, whatever the field names say.
                return new PlayerViewModel((Application) this.application.get(), (SchedulerHolder) this.settings.get(), (ContentRepository) this.playerRepository.get(), (SessionManager) this.analytics.get(), (PreferenceStore) this.store.get(), (AnalyticsClient) this.downloads.get(), (PlaylistRepository) this.scheduler.get());
            default:
                // Any other id builds PlaylistsViewModel and casts each provider to a concrete
                // type, so a provider of another type throws ClassCastException here.
                return new PlaylistsViewModel((DownloadCombiner) ((app.download.ServiceFactory) this.application).get(), (RemoteConfigManager) ((ModuleProvider) this.settings).get(), (ErrorMapper) ((ModuleProvider) this.playerRepository).get(), (FirestoreDocumentMapper) ((MapperFactory) this.analytics).get(), (FirestoreModelMapper) ((MapperFactory) this.store).get(), (StringProvider) ((ModuleProvider) this.downloads).get(), (SchedulerHolder) ((ModuleProvider) this.scheduler).get());
        }
    }
}
