/*
 * Gson model pairing a chapter hit with its episode in one search entry.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class SearchResult(
  @b_2("chapter") val chapter: ChapterSearchResult,
  @b_2("episode") val episode: EpisodeSearchResult
)
