/*
 * Declares one Retrofit GET search call whose URL is supplied per call; every filter becomes a
 * query parameter, and one SearchResponse is emitted as an RxJava Single.
 */
package com.lansano.rap.em.app.api

import com.lansano.rap.em.app.api.entities.SearchResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single as z_2

interface SearchApi {
    /**
     * All parameters are non-null, so callers must pass every filter, even when it is empty.
     */
    @GET
    fun getSearchResults(
        @Url url: String,
        @Query("q") query: String,
        @Query("page") page: Int,
        @Query("publishedBefore") maxDate: String,
        @Query("publishedAfter") minDate: String,
        @Query("faculty") faculty: String,
        @Query("episodeTypes") types: String,
        @Query("tags") tags: String,
        @Query("sortedBy") sort: String,
        @Query("itemTypes") pref: String,
    ): z_2<SearchResponse>
}
