/*
 * A screen that shows one playlist's feed, driven by navigation arguments. initViews merges the
 * item, state, filter-query, library, settings, change and playback streams into
 * FeedStateCombiner. FeedStateConsumer then consumes the result. A shared pending-chapter holder
 * lets the combiner and the consumer see the same chapter id. Content draws PlaylistScreen2 with
 * remembered navigation and menu handlers.
 */
package com.lansano.rap.em.app.video

import actions.FragmentAction
import app.di.AnalyticsTracker
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.ui.base.StatefulViewModel
import filters.queryChanges
import app.video.ui.invoke
import app.content2.ContentRepository
import app.di2.ViewModelProviderFactory
import display.applySystemBars
import filters.FilterRepository
import handlers.ItemMenuHandler
import handlers.PlaylistSwitchMapper
import kotlin.jvm.internal.Ref
import app.push.CoroutineHost
import rx.applySchedulers
import app.video.ui.FeedItemNavigation
import app.video.ui.PlaylistScreen2
import app.video.ui.VideoItemNavigation
import app.video.ui.VideoListFragmentArgs
import app.media.events.ErrorConsumer
import app.media.events.FeedPresenter
import viewmodel.FeedStateCombiner
import viewmodel.FeedStateConsumer
import app.media.events.ItemListMapper
import viewmodel.VideoListViewState
import java.util.concurrent.TimeUnit

class VideoListFragment(
    viewModelFactory: ViewModelProviderFactory,
    private val viewStateService: AnalyticsTracker
) : BaseFragment<VideoListViewState>() {

    private var storagePermission: CoroutineHost? = null

    private val listViewModel: FeedPresenter by viewModels { viewModelFactory }
    private val args: VideoListFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before the superclass onCreate runs, so it is already set for anything
        // that runs during that call.
        storagePermission = CoroutineHost(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        super.onCreate(savedInstanceState)
    }

    override val viewModel: FeedPresenter get() =
        listViewModel

    override fun initViews() {
        val viewModel = listViewModel
        val playlistId = args.playlistId
        val chapterId = args.chapterId
        val autoPlay = args.autoPlay
        val fromDownloads = args.fromDownloads
        viewModel.playlistId = playlistId
        // Chapter still to be shown, shared by the combiner and the consumer
        val pendingChapterId = Ref.ObjectRef<String?>()
        pendingChapterId.element = chapterId
        val repository = viewModel.contentRepository
        val items = repository.observeItems(true)
        val state = repository.observeState()
        // Repeated identical queries are dropped first. The debounce then passes only the last
        // query of a burst: three changes within 100 ms emit once, 100 ms after the last change.
        val queries = (viewModel.filterSource as FilterRepository).queryChanges
            .distinctUntilChanged()
            .debounce(100L, TimeUnit.MILLISECONDS)
        val combined = sp.o_2.combineLatest(
            items,
            state,
            queries,
            viewModel.library.observe().map(ItemListMapper.INSTANCE),
            repository.observeSettings(),
            ContentRepository.observeChanges(repository).switchMap(PlaylistSwitchMapper(viewModel, playlistId, 3)),
            viewModel.playback.updates,
            FeedStateCombiner(playlistId, viewModel, pendingChapterId, 0)
        )
        // FeedStateConsumer receives both the shared holder and the original chapterId, plus the
        // autoPlay and fromDownloads flags. Errors go to ErrorConsumer.
        val disposable = combined.applySchedulers(viewModel.schedulers).subscribe(
            FeedStateConsumer(viewModel, pendingChapterId, chapterId, autoPlay, fromDownloads),
            ErrorConsumer(viewModel, 0)
        )
        viewModel.disposables.b(disposable)
        // Clears the chapter id from the fragment's argument bundle once it has been captured in
        // the local values above.
        arguments?.putString("chapter_id", null)
    }

    @Composable
    override fun Content() {
        // Every callback is wrapped in remember(this), so a recomposition keeps the same instance
        // for this fragment. The two VideoItemNavigation instances differ only in their integer
        // argument.
        applySystemBars(this, false, true)
        PlaylistScreen2(
            listViewModel,
            viewStateService,
            storagePermission,
            remember(this) {
                FragmentAction(this, 11)
            },
            remember(this) {
                VideoItemNavigation(this, 0)
            },
            remember(this) {
                VideoItemNavigation(this, 1)
            },
            remember(this) {
                ItemMenuHandler(this, 1)
            },
            remember(this) {
                FeedItemNavigation(this)
            }
        )
    }

}
