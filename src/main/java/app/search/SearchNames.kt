package app.search

import androidx.compose.runtime.MutableState
import app.feed2.SortOrder
import com.lansano.rap.em.app.api.entities.AccountCallout

// Names that the search screens' first-commit code calls and no version declares.

/** Sets the state's value, as compiled code calls the property's setter. */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

/** The search callouts under the name the filters screen's body reads. */
val SearchViewState.callouts: List<AccountCallout> get() = searchAccountCallouts

/** The results' order under the name the filters screen's body reads. */
val SearchViewState.sortOrder: SortOrder get() = sortType

/**
 * A found chapter's play, as the chapter menus play one (EpisodePlaybackManager.playEpisode): its episode plays from the
 * chapter's primary media, with the user's playlists and downloads; a failed load is sent as its error message. Before
 * the user is known, a play does nothing.
 */
fun SearchViewModel.playChapter(chapter: com.lansano.rap.em.app.api.entities.FullChapter) {
    val state = value
    val user = state.user ?: return
    chapterMenuManager.playEpisode(
        chapter.getPrimaryMedia()?.id ?: 0L, chapter.episodeId.toString(), user, state.userPlaylists,
        state.downloads, null,
    ) { message -> loadEpisodes(message as String) }
}
