/*
 * Holds one immutable snapshot of the search screen: results, paging, filters, loading flags, user
 * data, theme and callouts. Several values are derived from these fields when an instance is
 * built, so each copy() recomputes them from its own fields. The companion supplies default filter
 * lists and placeholder data.
 */
package app.search

import app.downloads.PlayerState
import app.feed2.SortOrder
import app.filters.FacultyFilter
import app.filters.ProgramTypeFilter
import app.util5.PlaybackUtils
import download.DownloadInfo
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistDetailsTheme
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User

data class SearchViewState(
    val isLoadingResults: Boolean,
    val user: User?,
    val userPlaylists: List<Playlist>,
    val playbacksByMediaId: Map<Long, PlayBack>,
    val playerState: PlayerState,
    val favorites: Playlist?,
    val downloads: List<DownloadInfo>,
    val appConfig: AppConfig,
    val searchResults: List<FullChapter>,
    val totalResults: Int,
    val currentChaptersCount: Int,
    val page: PageData,
    val isLoadingFaculty: Boolean,
    val facultyFilters: List<FacultyFilter>,
    val facultyFiltersSelectedCount: Int,
    val programFilters: List<ProgramTypeFilter>,
    val programFiltersSelectedCount: Int,
    val facultyFiltersQuery: String,
    val hasSearched: Boolean,
    val sortType: SortOrder,
    val error: String?,
    val systemColors: SystemColors?,
    val searchResultsTheme: List<PlaylistDetailsTheme>,
    val loadingChapterId: Long,
    val searchAccountCallouts:List<AccountCallout>,
    val viewedSearchAccountCallouts:AccountCalloutViews,
    val recentSearches: List<String>
) {
    /**
     * These derived values are computed once at construction and never updated afterwards.
     */
    val configsByProgramType = appConfig.configsByProgramType
    /**
     * Selected values "a" and "b" give "a|b"; with nothing selected the result is an empty string.
     */
    val selectedFacultyQuery = facultyFilters.filter { it.isSelected }
        .joinToString("|") { it.value }
    val programFiltersQuery = PlaybackUtils.joinEnabledFilters(programFilters)
    /**
     * Smart-cast on user makes isActive readable only after the null check; a null user gives
     * false.
     */
    val isUserActive=user!=null && user.isActive
    fun getSelectedFacultyFilters(): ArrayList<FacultyFilter> {
        // Returns a new mutable list, so callers can change it without touching this state's list;
        // the filter objects themselves are shared.
        return facultyFilters.filterTo(ArrayList()) { it.isSelected }
    }

    fun getSelectedProgramFilters(): ArrayList<ProgramTypeFilter> {
        return programFilters.filterTo(ArrayList()) { it.isSelected }
    }
    fun requireUser():User{
        // Fails with IllegalArgumentException when user is null.
        return user?: throw IllegalArgumentException("Required value was null.")
    }

    // Debug output uses the short "ViewState" label.
    override fun toString(): String =
        "ViewState(isLoadingResults=$isLoadingResults, user=$user, userPlaylists=$userPlaylists" +
            ", playbacksByMediaId=$playbacksByMediaId, playerState=$playerState, favorites=$favorites" +
            ", downloads=$downloads, appConfig=$appConfig, searchResults=$searchResults" +
            ", totalResults=$totalResults, currentChaptersCount=$currentChaptersCount, page=$page" +
            ", isLoadingFaculty=$isLoadingFaculty, facultyFilters=$facultyFilters" +
            ", facultyFiltersSelectedCount=$facultyFiltersSelectedCount, programFilters=$programFilters" +
            ", programFiltersSelectedCount=$programFiltersSelectedCount, facultyFiltersQuery=$facultyFiltersQuery" +
            ", hasSearched=$hasSearched, sortType=$sortType, error=$error, systemColors=$systemColors" +
            ", searchResultsTheme=$searchResultsTheme, loadingChapterId=$loadingChapterId" +
            ", searchAccountCallouts=$searchAccountCallouts" +
            ", viewedSearchAccountCallouts=$viewedSearchAccountCallouts, recentSearches=$recentSearches)"


    companion object {
        /**
         * Nine entries, each the same DEFAULT reference.
         */
        val defaultFacultyFilters = (1..9).map { FacultyFilter.DEFAULT }

        val defaultProgramFilters = (1..9).map { ProgramTypeFilter.DEFAULT }

        val placeholderPlaybacksById = mapOf(1L to PlayBack.placeholder)
        /**
         * Twenty placeholders, each with a distinct id from 1 to 20.
         */
        val placeholderChapters = (1..20).map { index -> FullChapter.getPlaceholder().copy(id = index.toLong()) }
        val placeholderThemes = PlaylistDetailsTheme.placeholder.map {
            // The theme named "lightMode" gets one header color, and every other theme gets the
            // second.
            when(it.shortname){
                "lightMode" -> it.copy(headerBackgroundColor = "#ffffff")
                else -> it.copy(headerBackgroundColor = "#FF121212")
            }
        }
    }
}
