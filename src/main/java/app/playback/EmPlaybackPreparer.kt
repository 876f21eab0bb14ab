/*
 * Connects the player state and the session state to analytics and content streams as soon as it
 * is constructed, and keeps all four subscriptions in one CompositeDisposable. State changes reach
 * StateSubscriber and ChapterSubscriber. Each session signal that passes the filter switches to a
 * fresh program type stream handed to ProgramTypeContentBuilder. A one second timer combined with
 * the latest state is filtered and deduplicated before StateSubscriber with index 1 reports
 * completion. The subscribers read mediaList.
 */
package app.playback

import app.analytics.AnalyticsMediaProperties
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.SessionManager
import app.downloads.PlayerState
import app.rx.applySchedulers
import app.session.PlaybackComponent
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class EmPlaybackPreparer(
    val player: AnalyticsClient,
    scheduler: SchedulerHolder,
    val viewModel: PlaybackController,
    val repository: ContentRepository,
    sessionManager: SessionManager
) : PlaybackComponent {

    /**
     * Declared above init so it already exists when init adds the subscriptions, since
     * initializers and init blocks run in declaration order.
     */
    val disposables = CompositeDisposable()

    var mediaList: List<EpisodePlaylist> = emptyList()

    init {
        val s1 = applySchedulers(
            viewModel
                .stateSubject
                .distinctUntilChanged(),
            scheduler
        ).subscribe(StateSubscriber(this, 0))

        val s2 = applySchedulers(
            sessionManager.sessionState
                .filter(PlayerFunctions.BOOLEAN_IDENTITY)
                .switchMap(ChapterSubscriber(this)),
            scheduler
        ).subscribe(ProgramTypeContentBuilder(this))

        val s3 = applySchedulers(
            viewModel
                .stateSubject
                .distinctUntilChanged(PlayerFunctions.SAME_STATE_CHECKER),
            scheduler
        ).subscribe(ChapterSubscriber(this))

        // Re-checks the player state once per second
        val s4 = applySchedulers(
            Observable.combineLatest(
                Observable.interval(0L, 1L, TimeUnit.SECONDS),
                viewModel.stateSubject,
                PlayerFunctions.SAME_DOUBLE_CHECKER
            ),
            scheduler
        )
            .filter(ProgramTypeContentBuilder(this))
            .distinctUntilChanged(PlayerFunctions.STATE_PASSTHROUGH)
            .cast(PlayerState::class.java)
            .subscribe(StateSubscriber(this, 1), PlayerFunctions.PLAYLIST_SPEED_COMBINER)

        disposables.addAll(
            s1,
            s2,
            s3,
            s4
        )
    }
}
