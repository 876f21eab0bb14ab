/*
 * Turns the latest app config, paged collections, playlists and unfinished episodes into an
 * ordered list of home sections, returned together with the config, and serves as a combineLatest
 * combiner. The same object also serves as an error consumer. Each apply reads the selected
 * program type from the view model's preference store and writes back whether it uses the carousel
 * layout, so every combination also has that side effect. The accept method handles stream errors
 * by logging them and putting a user message into the state.
 */
package app.episodes2

import app.content2.PagedCollectionInfo
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.CollectionLoadingState
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import timber.log.Timber

/**
 * Builds the home sections from the app config, the paged collections, the playlists and the
 * unfinished episodes, and puts stream errors into the view state.
 */
class HomeStateCombiner(
    private val viewModel: HomeViewModel
) : io.reactivex.rxjava3.functions.Function4<AppConfig, Map<String, PagedCollectionInfo>, List<EpisodePlaylist>, Map<String, List<Any>>, Pair<List<Section>, AppConfig>>,
    io.reactivex.rxjava3.functions.Consumer<Throwable> {
    override fun apply(
        appConfig: AppConfig,
        pagedCollectionInfoByType: Map<String, PagedCollectionInfo>,
        episodePlaylist: List<EpisodePlaylist>,
        unfinishedEpisodesByType: Map<String, List<Any>>
    ): Pair<List<Section>, AppConfig> {
        val programType = viewModel.preferenceStore.selectedEpisodeTypeName
        val selectedProgramTypeConfig =
            appConfig.getProgramTypeConfig(programType)
        // Only the exact layout string "carousel" counts. When the selected type has no config,
        // false is stored, and the value is rewritten on every emission.
        val isSelectedProgramTypeCarousels = selectedProgramTypeConfig?.layout == "carousel"
        viewModel.preferenceStore.putValue(
            "is_selected_program_type_carousel",
            isSelectedProgramTypeCarousels
        )
        // This default type is used only when the config supplies no tab order.
        val defaultProgramType = appConfig.defaultProgramType("em")
        // Keeps non-empty top-level playlists whose shortname doesn't start with "featured",
        // ignoring case; for example "FeaturedPicks" is dropped.
        val validPlaylists = episodePlaylist.filter { playlist ->
            playlist.items.isNotEmpty() &&
                    playlist.isTopLevel &&
                    !playlist.shortname.startsWith("featured", true)
        }
        // Grouping by program type lets each carousel section look up its own playlists, and a
        // type with none gets an empty carousel.
        val featuredPlaylists = validPlaylists.groupBy { it.programType }
        val tabOrder = appConfig.tabOrderForSpecialty("em")
        // With a tab order, sections keep its order, and types missing from audioConfigMap or with
        // a null layout are dropped by mapNotNull. Without one, a single list section for the
        // default type is built.
        val sections = tabOrder?.let { sections ->
            sections.mapNotNull { sectionType ->
                val unfinishedEpisodes = unfinishedEpisodesByType[sectionType] ?: emptyList()
                val programTypeConfigData = appConfig.audioConfigMap[sectionType]
                // "list" gets a paged list; any other known layout gets a carousel
                when (programTypeConfigData?.layout) {
                    "list" -> {
                        // A type with no paged collection yet gets no episodes and ALL_RETRIEVED,
                        // so it renders as a finished empty list rather than a loading one.
                        EpisodesListInfo(
                            episodes = pagedCollectionInfoByType[sectionType]?.values ?: emptyList(),
                            loadingState = pagedCollectionInfoByType[sectionType]?.status
                                ?: CollectionLoadingState.ALL_RETRIEVED,
                            unfinishedEpisodes = unfinishedEpisodes,
                            programType = appConfig.audioConfigMap[sectionType]?.programType
                        )
                    }
                    null -> null
                    else -> {
                        val carouselPlaylists = featuredPlaylists[sectionType] ?: emptyList()
                        EpisodesCarouselInfo(
                            playlists = carouselPlaylists,
                            unfinishedEpisodes = unfinishedEpisodes,
                            programType = appConfig.audioConfigMap[sectionType]?.programType
                        )
                    }
                }
            }
        } ?: listOf(
            EpisodesListInfo(
                episodes = pagedCollectionInfoByType[defaultProgramType]?.values
                    ?: emptyList(),
                loadingState = pagedCollectionInfoByType[defaultProgramType]?.status
                    ?: CollectionLoadingState.ALL_RETRIEVED,
                unfinishedEpisodes = unfinishedEpisodesByType[defaultProgramType]
                    ?: emptyList(),
                programType = appConfig.audioConfigMap[defaultProgramType]?.programType
            )
        )
        // The config goes out alongside the sections, so the consumer sees the snapshot they were
        // built from.
        return Pair(sections, appConfig)
    }

    /**
     * Logs the error and maps it to a message through errorHandler. The state is then copied with
     * loading off and that message, and its other fields are kept.
     */
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
        val message = viewModel.errorHandler.toUserMessage(throwable)
        viewModel.updateValue(
            viewModel.value.copy(isLoading = false, error = message)
        )
    }
}
