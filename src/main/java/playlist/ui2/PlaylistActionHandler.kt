package playlist.ui2

import app.library2.ResultConsumer
import app.content.FirestoreQueries
import app.library2.AddedToPlaylistConsumer
import app.library2.Chapter2
import app.library2.ErrorConsumer
import app.library2.FeedItem2
import app.library2.PlaylistsViewModel
import app.library2.ViewState
import app.rx.scheduleOnDefaultSchedulers

class PlaylistActionHandler(
    private val settings: ViewState,
    private val service: PlaylistsViewModel,
    private val selection: FirestoreQueries,
    // 0 adds the selection to an existing playlist, any other value creates a new playlist
    private val action: Int,
): (String) -> Unit {

    /**
     * value is a playlist id when action is 0, otherwise the name for a new playlist.
     */
    override fun invoke(value: String) {
        when (action) {
            0 -> {
                val playlistId = value
                // Does nothing while settings.isLoading is true.
                if (!settings.isLoading) {
                    // Chapter2 passes its chapterId; FeedItem2 passes its feedItemType value
                    // instead.
                    val addToPlaylist = when (selection) {
                        is Chapter2 -> service.addToPlaylistUseCase.execute(
                            playlistId,
                            selection.episodeId,
                            selection.chapterId
                        )
                        is FeedItem2 -> service.addToPlaylistUseCase.execute(
                            playlistId,
                            selection.episodeId,
                            feedItemType = selection.feedItemType.value
                        )
                    }
                    val disposable = addToPlaylist
                        .scheduleOnDefaultSchedulers(service.schedulersProvider)
                        .subscribe(
                            AddedToPlaylistConsumer(service, 0),
                            ErrorConsumer(service, 0)
                        )
                    // Kept in service.disposables so the subscription can be disposed with the
                    // view model's other work.
                    service.disposables.add(disposable)
                }
            }
            else -> {
                val newPlaylistName = value
                if (!settings.isLoading) {
                    // The default names are looked up through stringProvider on every call.
                    val defaultPlaylistNames = listOf(
                        service.stringProvider.getString(15),
                        service.stringProvider.getString(11),
                        service.stringProvider.getString(12),
                    )
                    // On success ResultConsumer gets the selection; errors reach ErrorConsumer
                    // with 1, where adding uses 0.
                    val disposable = service.createPlaylistUseCase
                        .execute(
                            newPlaylistName,
                            defaultPlaylistNames
                        )
                        .scheduleOnDefaultSchedulers(service.schedulersProvider)
                        .subscribe(
                            ResultConsumer(12, service, selection),
                            ErrorConsumer(service, 1)
                        )
                    service.disposables.add(disposable)
                }
            }
        }
    }
}
