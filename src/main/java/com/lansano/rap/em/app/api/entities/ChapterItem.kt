/*
 * Holds one chapter result with a highlighted title, snippets and episode info. Type defaults to
 * "chapter" and every other field must be supplied; each field is tagged with b_2 under its own
 * name.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class ChapterItem(
    @b_2("type") val type: String = "chapter",
    @b_2("isFree") val isFree: Boolean,
    @b_2("shortname") val shortname: String,
    @b_2("artwork") val artwork: String,
    @b_2("duration") val duration: Double,
    @b_2("id") val id: Long,
    @b_2("title") val title: HighlightedValue,
    @b_2("snippets") val snippets: List<Snippet>,
    @b_2("episode") val episode: EpisodeInfo
)
