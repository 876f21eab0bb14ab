/*
 * Folds each value it receives into the view model's current state, choosing its branch by kind.
 * Kind 0 takes a combined SearchState and copies its fields into the state; any other kind treats
 * the value as a Throwable, logs it and stores a user-facing message. Both branches read
 * viewModel.value, copy it and write the copy back through setValue.
 */
package app.search

import app.logging.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

/**
 * Only kind 0 is the success path; every other value, not just 1, takes the error branch.
 */
class SearchDataConsumer(
    private val viewModel: SearchViewModel,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                val data = o as SearchState
                val state = viewModel.value
                val user = data.user
                val playlists = data.userPlaylists
                val playbacksByMediaId = data.playbacksByMediaId
                val playerState = data.playerState
                // The favorites playlist is found by its localized title.
                val favorites = playlists.firstOrNull {
                    it.title == viewModel.stringProvider.getString(11)
                }
                val next = state.copy(
                    user = user,
                    userPlaylists = playlists,
                    playbacksByMediaId = playbacksByMediaId,
                    playerState = playerState,
                    favorites = favorites,
                    downloads = data.downloads,
                    searchAccountCallouts = data.searchAccountCallouts,
                    viewedSearchAccountCallouts = data.searchAccountCalloutViews,
                    recentSearches = data.recentSearches
                )
                viewModel.setValue(next)
            }

            else -> {
                val e = o as Throwable
                CrashReporter.logger.e(e)
                val state = viewModel.value
                val message = viewModel.errorHandler.toUserMessage(e)
                // Only the faculty loading flag and the error change here; results, filters and
                // user data stay as they were.
                val next = state.copy(isLoadingFaculty = false, error = message)
                viewModel.setValue(next)
            }
        }
    }
}
