/*
 * Holds a flat summary of one episode, with publishDate kept as a String.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class EpisodeInfo(
        @b_2("episodeType") val episodeType: String,
        @b_2("id") val id: Long,
        @b_2("title") val title: String,
        @b_2("shortname") val shortname: String,
        @b_2("publishDate") val publishDate: String)
