package app.episodes2

import com.lansano.rap.em.app.api.entities.PlayBack

/** The episodes tab's state, as the fragment and the view model name it. */
typealias HomeViewState = ViewState

/** A section of the episodes tab: a paged list or a carousel of one program type. */
typealias EpisodesPage = Section

/** The user's playbacks by media id, as the repository's program list gives them. */
typealias PlaybacksByMediaId = Map<Long, PlayBack>
