/*
 * Runs one of eight account-screen actions, chosen by an integer id fixed at construction. Each
 * action does nothing while the supplied view state is loading. Navigation actions push a
 * SleepEvent wrapping a profile action onto the presenter's replay subject, and some of them also
 * record an analytics event through the presenter's client. One action logs out instead. Every
 * path returns VoidResult.INSTANCE, so the caller gets the same result whether or not the action
 * ran.
 */
package app.account;

import analytics3.AccountAction;
import app.account.state.AccountViewState;
import app.account.state.HomePresenter;
import app.account.state.ProfileOpenAccountAction;
import app.account.state.ProfileOpenAppSettingsAction;
import app.account.state.ProfileOpenPrivacyAction;
import app.account.state.ProfileOpenSupportAction;
import app.account.state.ProfileOpenTermsAction;
import app.account.state.ProfileBackAction;
import app.account.state.ReferAFriend;
import app.analytics2.AnalyticsTracker;
import app.functions.Action;
import app.lang.VoidResult;
import app.ui.base.SleepEvent;
import app.ui.base.StatefulViewModel;

public final class DownloadActionRunner implements Action {
    /**
     * Selects the branch in invoke: 0 is refer a friend, 1 log out, 2 back, 3 app settings, 4
     * support, 5 account, 6 terms. Any other value, negative ones included, opens privacy.
     */
    public final int actionId;
    /**
     * Snapshot checked for isLoading on every call; it is the state given at construction, not the
     * presenter's current value.
     */
    public final AccountViewState downloadState;
    public final HomePresenter playlistController;

    public DownloadActionRunner(AccountViewState accountViewState, HomePresenter homePresenter, int i) {
        this.actionId = i;
        this.downloadState = accountViewState;
        this.playlistController = homePresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                // The referral code is read from the presenter's current value at click time, not
                // from downloadState, so it reflects the latest state even when the snapshot is
                // older.
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter = this.playlistController;
                    homePresenter.replaySubject.onNext(new SleepEvent(new ReferAFriend(((AccountViewState) homePresenter.getValue()).referralCode)));
                    ((AnalyticsTracker) homePresenter.getAnalyticsClient()).trackEvent(AccountAction.REFER_A_FRIEND);
                }
                return VoidResult.INSTANCE;
            case 1:
                if (!this.downloadState.isLoading) {
                    // Log-out is handed entirely to the presenter; no event is pushed and no
                    // analytics is recorded here.
                    this.playlistController.logOut();
                }
                return VoidResult.INSTANCE;
            case 2:
                if (!this.downloadState.isLoading) {
                    StatefulViewModel homePresenter2 = this.playlistController;
                    homePresenter2.getClass();
                    homePresenter2.replaySubject.onNext(new SleepEvent(ProfileBackAction.INSTANCE));
                }
                return VoidResult.INSTANCE;
            case 3:
                if (!this.downloadState.isLoading) {
                    StatefulViewModel homePresenter3 = this.playlistController;
                    homePresenter3.getClass();
                    homePresenter3.replaySubject.onNext(new SleepEvent(ProfileOpenAppSettingsAction.INSTANCE));
                }
                return VoidResult.INSTANCE;
            case 4:
                if (!this.downloadState.isLoading) {
                    StatefulViewModel homePresenter4 = this.playlistController;
                    homePresenter4.getClass();
                    homePresenter4.replaySubject.onNext(new SleepEvent(ProfileOpenSupportAction.INSTANCE));
                }
                return VoidResult.INSTANCE;
            case 5:
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter5 = this.playlistController;
                    homePresenter5.getClass();
                    homePresenter5.replaySubject.onNext(new SleepEvent(ProfileOpenAccountAction.INSTANCE));
                    ((AnalyticsTracker) homePresenter5.getAnalyticsClient()).trackEvent(AccountAction.OPEN_CONTENT_SETTINGS);
                }
                return VoidResult.INSTANCE;
            case 6:
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter6 = this.playlistController;
                    homePresenter6.getClass();
                    homePresenter6.replaySubject.onNext(new SleepEvent(ProfileOpenTermsAction.INSTANCE));
                    ((AnalyticsTracker) homePresenter6.getAnalyticsClient()).trackEvent(AccountAction.OPEN_TERMS);
                }
                return VoidResult.INSTANCE;
            default:
                // Reached for id 7 and every other unmatched id; for example, actionId 9 still
                // opens the privacy screen and tracks OPEN_PRIVACY_POLICY.
                if (!this.downloadState.isLoading) {
                    HomePresenter homePresenter7 = this.playlistController;
                    homePresenter7.getClass();
                    homePresenter7.replaySubject.onNext(new SleepEvent(ProfileOpenPrivacyAction.INSTANCE));
                    ((AnalyticsTracker) homePresenter7.getAnalyticsClient()).trackEvent(AccountAction.OPEN_PRIVACY_POLICY);
                }
                return VoidResult.INSTANCE;
        }
    }
}
