package app.defaults

import app.content2.ContentRepository
import app.dispatch3.EpisodeDownloadManager
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import buffers.ChannelBuffer
import channels.Channels
import collectors.StateCollector

class DownloadViewModel(
    val errorHandler: ErrorMapper,
    val firestoreService: ContentRepository,
    val downloadManager: EpisodeDownloadManager,
    val schedulersProvider: SchedulerHolder,
) : StatefulViewModel<ViewState>(ViewState()) {
    val stateFlow: ChannelBuffer = Channels.create(0, 7, null)
    /**
     * Must stay below stateFlow, because property initializers run top to bottom and the collector
     * reads it.
     */
    val stateCollector = StateCollector(stateFlow)
    var query: String = ""
}
