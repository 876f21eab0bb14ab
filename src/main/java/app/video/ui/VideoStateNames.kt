package app.video.ui

import app.feed2.FeedItemDto
import app.media.events.VideoViewState
import app.media.events.ViewState
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User

// The video screens' states and items under the names their lowered bodies read.

/** The list's error message, shown in place of the list. */
val ViewState.message: String? get() = error
/** The list's videos. */
val ViewState.items: List<FeedItemDto> get() = videoPlaylists
/** The video program's theme. */
val ViewState.uiTheme: AppUiTheme get() = videoUiTheme
/** How many videos the list holds. */
val ViewState.count: Int get() = numberOfVideos
val ViewState.loading: Boolean get() = isLoading
/** The video program's main colour, which the list's rows are drawn in. */
val ViewState.headerColor: String? get() = videoConfig?.mainColor

/** The video program's configuration. */
val VideoViewState.programTypeConfig: ProgramTypeConfigData? get() = videoConfig
/** The video tab's theme. */
val VideoViewState.uiTheme: AppUiTheme get() = videoTabTheme
/** The video tab's theme, as the continue-watching section reads it. */
val VideoViewState.config: AppUiTheme get() = videoTabTheme
/** The videos the user has not finished, which the continue-watching section shows. */
val VideoViewState.episodes: List<FeedItemDto> get() = unfinishedVideos
/** The user's favourites playlist, which the cards mark. */
val VideoViewState.playlist: Playlist? get() = favorites
// The playlists' rows read the tab's state under another version's names (EpisodesPlaylistsState's).
/** The user, for whom the rows' items are mapped. */
fun VideoViewState.markAsPlayed(): User = requireUser()
/** While loading, the rows are placeholders that do not scroll. */
val VideoViewState.isEditMode: Boolean get() = isLoading
val VideoViewState.itemStates: Map<*, *> get() = playbacksByMediaId
val VideoViewState.itemProgress: Map<*, *> get() = downloads

/** A video's length in seconds. */
val FeedItemDto.duration: Long get() = totalDuration


/** An item's feed item type, as the navigation passes it. */
val app.feed2.AnalyticsSources.value: String get() = id
