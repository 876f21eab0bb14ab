/*
 * Handles a boolean toggle for one of two account settings, chosen by an id: 0 for autoplay,
 * anything else for network downloads. While the supplied view state is loading, the toggle is
 * ignored. Otherwise the new value is written to the preference store's field, persisted under its
 * key and copied into the presenter's view state. The download setting also changes the download
 * manager's requirements.
 */
package app.account;

import androidx.media3.exoplayer.scheduler.Requirements;
import app.account.state.AccountViewState;
import app.account.state.HomePresenter;
import app.functions.ValueCallback;
import app.lang.VoidResult;
import app.settings.PreferenceStore;

public final class SettingToggleHandler implements ValueCallback {
    public final int settingId;
    public final AccountViewState downloadState;
    public final HomePresenter playlistController;

    public SettingToggleHandler(AccountViewState accountViewState, HomePresenter homePresenter, int i) {
        this.settingId = i;
        this.downloadState = accountViewState;
        this.playlistController = homePresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.settingId) {
            case 0:
                // The argument must be a Boolean; null or any other type throws here, before the
                // loading check runs.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter = this.playlistController;
                    PreferenceStore preferenceStore = (PreferenceStore) homePresenter.settings;
                    preferenceStore.autoplayEnabled = zBooleanValue;
                    PreferenceStore.putValue(preferenceStore, "is_autoplay_enabled", (Boolean) obj);
                    // The new value goes in the copy's third argument and false in its second; the
                    // mask constant differs from the one in the download branch.
                    homePresenter.setValue(AccountViewState.copy((AccountViewState) homePresenter.getValue(), false, zBooleanValue, 983039));
                }
                return VoidResult.INSTANCE;
            default:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter2 = this.playlistController;
                    PreferenceStore preferenceStore2 = (PreferenceStore) homePresenter2.settings;
                    preferenceStore2.networkDownloadEnabled = zBooleanValue2;
                    PreferenceStore.putValue(preferenceStore2, "is_network_download_enabled", (Boolean) obj);
                    // In media3, Requirements(1) asks only for a network connection and
                    // Requirements(2) for an unmetered one. Turning the setting on therefore lets
                    // downloads run on any network, while turning it off limits them to unmetered
                    // networks.
                    homePresenter2.downloadManager.downloadManager.setRequirements(zBooleanValue2 ? new Requirements(1) : new Requirements(2));
                    homePresenter2.setValue(AccountViewState.copy((AccountViewState) homePresenter2.getValue(), zBooleanValue2, false, 1048543));
                }
                return VoidResult.INSTANCE;
        }
    }
}
