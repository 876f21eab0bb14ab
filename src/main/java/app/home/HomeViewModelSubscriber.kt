/*
 * Serves two steps of the dashboard view model's streams. As a Consumer it takes an availability
 * flag and pushes an UNAVAILABLE sleep event when the flag is false. As a Function it maps a list
 * of downloads to an Observable that recombines the matching episodes, the user and the foreground
 * status through DownloadPlaylistCombiner whenever any of them emits.
 */
package app.home

import services.ForegroundStatusService
import app.content2.ContentRepository
import app.ui.base.SleepEvent
import com.bumptech.glide.GeneralUtils
import download.DownloadInfo
import download.DownloadMediaInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

internal class HomeViewModelSubscriber(
    val viewModel: DashboardViewModel,
) : Consumer<Any>, Function<Any, Any> {

    override fun accept(obj: Any) {
        val available: Boolean = obj as Boolean
        // A true value emits nothing, so subscribers only hear about a loss of availability.
        if (!available) {
            val sleepEvent: SleepEvent = SleepEvent(SleepEventType.UNAVAILABLE)
            viewModel.sleepEvents.onNext(sleepEvent)
        }
    }

    override fun apply(obj: Any): Any {
        val downloadInfoList: List<DownloadInfo> = obj as List<DownloadInfo>
        val contentRepository: ContentRepository = viewModel.contentRepository
        // Both lists hold every download's media records in the same order, so mediaIds[i] is
        // the id of mediaList[i].
        val mediaList: List<DownloadMediaInfo> = downloadInfoList.flatMap { it.media }
        val mediaIds: List<Long> = downloadInfoList.flatMap { it.media }.map { it.id }
        val episodes = contentRepository.observeEpisodes(GeneralUtils.parseNonEmptyIds(downloadInfoList), true)
        val user = ContentRepository.observeAll(contentRepository)
        // combineLatest calls the combiner only after each of the three sources has emitted at
        // least once, and then again on every later emission.
        return Observable.combineLatest(
            episodes,
            user,
            ForegroundStatusService.statusSubject,
            DownloadPlaylistCombiner(mediaIds as ArrayList<Long>, mediaList as ArrayList<DownloadMediaInfo>),
        )
    }
}
