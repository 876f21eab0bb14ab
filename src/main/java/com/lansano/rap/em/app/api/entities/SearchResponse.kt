/*
 * Holds a search reply: its status, meta data and matching chapter items.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class SearchResponse(

        @b_2("status")
        val status: String,

        @b_2("meta")
        val meta: Meta,

        @b_2("items")
        val items: List<ChapterItem>
)
