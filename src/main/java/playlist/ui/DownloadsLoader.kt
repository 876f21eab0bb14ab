/*
 * Turns a list of downloads into a stream of downloads-playlist view states, and handles an error
 * or player-state callback chosen by kind. apply flattens the media of each download and collects
 * their ids. It then combines six presenter sources, so that a fresh ViewStateCombiner folds each
 * emission into a ViewState. accept either logs an error and shows a message (kind 0) or writes a
 * new PlayerState into the current state.
 */
package playlist.ui

import app.downloads.PlayerState
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import download.DownloadInfo
import download.DownloadMediaInfo
import download.downloadedIds
import app.logging.CrashReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function6

/** Loads the downloads state and handles its errors and player state updates. */
class DownloadsLoader(
    val presenter: PlaylistPresenter,
    val kind: Int
) : ObjectConsumer, ObjectFunction {
    override fun apply(p0: Any?): Any? {
        val downloadInfoList = p0 as List<DownloadInfo>
        val medias = ArrayList<List<DownloadMediaInfo>>(downloadInfoList.size)
        for (info in downloadInfoList) {
            medias.add(info.media)
        }
        // Flattened in download order: two downloads with 2 and 3 media give 5 entries, and
        // mediaIds below keeps the same order.
        val mediaInfos = ArrayList(medias.flatten())
        val mediasForIds = ArrayList<List<DownloadMediaInfo>>(downloadInfoList.size)
        for (info in downloadInfoList) {
            mediasForIds.add(info.media)
        }
        val mediaInfosForIds = mediasForIds.flatten()
        val mediaIds = ArrayList<Long>(mediaInfosForIds.size)
        for (mediaInfo in mediaInfosForIds) {
            mediaIds.add(mediaInfo.id)
        }
        val keys = downloadedIds(downloadInfoList)
        // combineLatest waits until all six sources have emitted, then runs the combiner again on
        // each new value; this source order fixes the p0 to p5 casts in ViewStateCombiner.
        return Observable.combineLatest(
            presenter.firestoreService.observeInChunks(keys, true),
            presenter.firestoreService.observeRoot(),
            presenter.firestoreService.observeProgramList(),
            presenter.firestoreService.observeAll(),
            presenter.firestoreService.observeWithFlag(true),
            presenter.remoteConfig.configSubject,
            Function6 { p0: Any, p1: Any, p2: Any, p3: Any, p4: Any, p5: Any ->
                ViewStateCombiner(mediaIds, mediaInfos, presenter, downloadInfoList).apply(p0, p1, p2, p3, p4, p5) }
        )
    }

    override fun accept(p0: Any?) {
        when (kind) {
            0 -> {
                p0 as Throwable
                CrashReporter.logger.e(p0)
                presenter.emitMessage(presenter.stringProvider.getString(23))
            }
            else -> {
                val playerState = p0 as PlayerState
                presenter.setValue(presenter.currentState.copy(playerState = playerState))
            }
        }
    }
}
