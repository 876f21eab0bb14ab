package startup

import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.util5.SchedulerHolder as SchedulersProvider
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel

class SettingsViewModel(
        schedulersProvider: SchedulersProvider,
        firestoreService: ContentRepository,
        remoteConfigService: RemoteConfigManager,
        downloadManager: EpisodeDownloadManager,
        preferenceStore: PreferenceStore
) : StatefulViewModel<ViewState>(ViewState(false, false, 0.0f, null, null)) {
    val schedulers: SchedulersProvider = schedulersProvider
    val firestore: ContentRepository = firestoreService
    val remoteConfig: RemoteConfigManager = remoteConfigService
    val downloads: EpisodeDownloadManager = downloadManager
    val preferences: PreferenceStore = preferenceStore

    /** The current state, as FirstRunLoaderFragment reads it. */
    val viewState: ViewState get() = value

    /** Where the loader reads the app config from: the content repository ([ContentRepository.config]). */
    val configRepository: ContentRepository get() = firestore

    /**
     * Restores the first-run flag written by StateUpdater, defaulting to false when it is absent.
     * Progress always starts at 0.
     */
    init {
        setValue(value.copy(
                hasCompletedFirstRun = preferenceStore.preferences.getBoolean("has_completed_first_run", false),
                cachedDataLoaded = false,
                loadingPercentage = 0.0f
        ))
    }

    /**
     * Applies the loaded app config: ConfigLoader mode 0 starts every loading source, whose progress and final
     * state (StateUpdater) arrive as this model's value; then [onApplied] runs.
     */
    fun onConfigLoaded(config: Any, onApplied: () -> Unit) {
        ConfigLoader(this, 0).accept(config)
        onApplied()
    }

    /** Stores the first-run flag (as StateUpdater does), so the next launch skips the loader. */
    fun onFirstRunCompleted() {
        preferences.putValue("has_completed_first_run", true)
    }

    companion object {

        /**
         * Returns the new percentage without setting it. It is based on the current value and
         * capped at 100, so 95 + 10 gives 100.
         */
        fun addProgress(viewModel: SettingsViewModel, delta: Float): Float {
            return Math.min(
                    viewModel.value.loadingPercentage + delta,
                    100.0f
            )
        }
    }
}
