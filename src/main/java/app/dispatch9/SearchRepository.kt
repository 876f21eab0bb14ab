package app.dispatch9

import app.content2.RemoteConfigManager
import app.feed2.SortOrder
import com.lansano.rap.em.app.api.SearchApi
import com.lansano.rap.em.app.api.entities.SearchResponse
import io.reactivex.rxjava3.core.Single

/**
 * Searches chapters through [searchApi] at the v2 search address that Remote Config's api_urls
 * gives ([RemoteConfigManager.endpoints]).
 */
class SearchRepository(val searchApi: SearchApi, val remoteConfigService: RemoteConfigManager) {

    /**
     * One page of results for [terms]. The faculty and program filters go out as the faculty and
     * episodeTypes parameters as given; no date bounds, tags or item types are sent.
     */
    fun search(
        terms: String,
        facultyFilters: String,
        programFilters: String?,
        page: Int,
        sortType: SortOrder
    ): Single<SearchResponse> = searchApi.getSearchResults(
        remoteConfigService.endpoints!!.search, terms, page, "", "",
        facultyFilters, programFilters ?: "", "", sortType.value, ""
    )
}
