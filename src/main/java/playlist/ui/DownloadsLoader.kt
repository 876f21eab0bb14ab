package playlist.ui

import app.downloads.PlayerState
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import data.FirestoreService
import download.DownloadInfo
import download.DownloadMediaInfo
import media.MediaHelper
import stream.SingleFactory
import util.CollectionUtils

/** Loads the downloads state and handles its errors and player state updates. */
class DownloadsLoader(
    val presenter: PlaylistPresenter,
    val kind: Int
) : ObjectConsumer, ObjectFunction {
    /**
     * Turns the download list into one combined source whose value is built by ViewStateCombiner.
     */
    override fun apply(p0: Any?): Any? {
        val downloadInfoList = p0 as List<DownloadInfo>
        val medias = ArrayList<Any?>(CollectionUtils.sizeOrDefault(downloadInfoList, 10))
        for (info in downloadInfoList) {
            medias.add(info.media)
        }
        val mediaInfos = CollectionUtils.collectItems(medias)
        val mediasForIds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(downloadInfoList, 10))
        for (info in downloadInfoList) {
            mediasForIds.add(info.media)
        }
        // This repeats the same info.media pass; mediaInfos goes to the combiner, while this copy
        // only feeds mediaIds.
        val mediaInfosForIds = CollectionUtils.collectItems(mediasForIds)
        val mediaIds = ArrayList<Any?>(CollectionUtils.sizeOrDefault(mediaInfosForIds, 10))
        // Unchecked list cast: an element that is not DownloadMediaInfo throws ClassCastException
        // when read.
        for (mediaInfo in mediaInfosForIds as List<DownloadMediaInfo>) {
            mediaIds.add(mediaInfo.mediaId)
        }
        val keys = com.bumptech.glide.d_2.t(downloadInfoList)
        // The six sources map in order onto the combiner's p0 to p5 casts, so their order must not
        // change.
        return SingleFactory.combineLatest(
            presenter.firestoreService.observeInChunks(keys, true),
            presenter.firestoreService.observeRoot(),
            presenter.firestoreService.observeProgramList(),
            FirestoreService.observeAll(presenter.firestoreService),
            presenter.firestoreService.observeWithFlag(true),
            presenter.remoteConfig.observable,
            ViewStateCombiner(mediaIds, mediaInfos, presenter, downloadInfoList)
        )
    }

    override fun accept(p0: Any?) {
        when (kind) {
            0 -> {
                p0 as Throwable
                // The error details are dropped; only a fixed string is emitted, after
                // MediaHelper.closeAll.
                MediaHelper.closeAll()
                presenter.emitMessage(presenter.stringProvider.getString(23))
            }
            else -> {
                // Only playerState is replaced; the rest of the current state is kept.
                val playerState = p0 as PlayerState
                presenter.setValue((presenter.state as ViewState).copy(playerState = playerState))
            }
        }
    }
}
