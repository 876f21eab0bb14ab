/*
 * Acts on a string picked in the playlist sheet. With action 0, that string is a playlist id, and
 * the selected chapter or feed item is added to that playlist. With any other action, the string
 * is the name of a new playlist to create. Both paths do nothing while settings.isLoading is true.
 * Each path runs its use case on the view model's schedulers, sends results and errors to
 * consumers tagged with a kind number, and adds the subscription to the view model's disposables.
 */
package playlist.ui2

import app.library2.ResultConsumer
import app.library2.FirestoreQueries
import app.library2.ResultConsumer as AddedToPlaylistConsumer
import app.library2.Chapter as Chapter2
import app.library2.ErrorConsumer
import app.library2.FeedItem as FeedItem2
import app.library2.PlaylistsViewModel
import app.library2.ViewState
import app.rx.applySchedulers

class PlaylistActionHandler(
    private val settings: ViewState,
    private val service: PlaylistsViewModel,
    private val selection: FirestoreQueries,
    // 0 adds the selection to an existing playlist, any other value creates a new playlist
    private val action: Int,
): (String) -> Unit {

    override fun invoke(value: String) {
        when (action) {
            0 -> {
                val playlistId = value
                if (!settings.isLoading) {
                    // As an expression, this when must cover every subtype of the selection's
                    // type. A chapter passes its chapter id, and a feed item passes its feed item
                    // type id in its place.
                    val addToPlaylist = when (selection) {
                        is Chapter2 -> service.addItemToPlaylistUseCase.execute(
                            playlistId,
                            selection.episodeId,
                            selection.chapterId
                        )
                        is FeedItem2 -> service.addItemToPlaylistUseCase.execute(
                            playlistId,
                            selection.episodeId,
                            feedItemType = selection.feedItemType.id
                        )
                    }
                    // Subscribing starts the add. Success goes to the result consumer and failure
                    // to the error consumer, both with kind 0.
                    val disposable = addToPlaylist
                        .applySchedulers(service.schedulersProvider)
                        .subscribe(
                            AddedToPlaylistConsumer(service, 0),
                            ErrorConsumer(service, 0)
                        )
                    // The subscription is kept with the view model's other disposables.
                    service.disposables.add(disposable)
                }
            }
            else -> {
                val newPlaylistName = value
                if (!settings.isLoading) {
                    // The default names are read from string ids 15, 11 and 12 and passed to
                    // savePlaylist together with the new name.
                    val defaultPlaylistNames = listOf(
                        service.stringProvider.getString(15),
                        service.stringProvider.getString(11),
                        service.stringProvider.getString(12),
                    )
                    // On success ResultConsumer kind 0 confirms and closes; errors reach
                    // ErrorConsumer with 1, where adding uses 0.
                    val disposable = service.createPlaylistUseCase
                        .savePlaylist(
                            newPlaylistName,
                            defaultPlaylistNames
                        )
                        .applySchedulers(service.schedulersProvider)
                        .subscribe(
                            ResultConsumer(service, 0),
                            ErrorConsumer(service, 1)
                        )
                    service.disposables.add(disposable)
                }
            }
        }
    }
}
