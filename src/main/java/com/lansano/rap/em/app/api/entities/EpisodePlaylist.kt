/*
 * Holds one episode playlist with its items, counts and share link, plus a fixed sample instance.
 * Several accessors carry x_2 with a key from Fields whose snake_case text differs from the
 * property name, and numVideos is recomputed from items on every read.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class EpisodePlaylist(
        @get:x_2(Fields.DISPLAY_ORDER) @set:x_2(Fields.DISPLAY_ORDER) var displayOrder: Long,
        @get:x_2(Fields.PROGRAM_TYPE) @set:x_2(Fields.PROGRAM_TYPE) var programType: String,
        var id: Long,
        var items: List<EpisodePlaylistItem>,
        @get:x_2(Fields.NUM_ITEMS) @set:x_2(Fields.NUM_ITEMS) var itemCount: Long,
        var shortname: String,
        var title: String,
        @get:x_2(Fields.TOTAL_DURATION) @set:x_2(Fields.TOTAL_DURATION) var totalDuration: Long,
        @get:x_2(Fields.IS_TOP_LEVEL) @set:x_2(Fields.IS_TOP_LEVEL) var isTopLevel: Boolean,
        @get:x_2(Fields.SHARE_URL) @set:x_2(Fields.SHARE_URL) var shareUrl: String
) {
    /**
     * The no-argument constructor fills every field with zero, false, an empty string or an empty
     * list, so numVideos on such an instance is 0.
     */
    constructor() : this(0, "", 0, listOf(), 0, "", "", 0, false, "")

    /**
     * ID, TITLE, SHORTNAME and ITEMS are used by no annotation here, and their properties already
     * share these names.
     */
    object Fields {
        const val PROGRAM_TYPE = "episode_type"
        const val ID = "id"
        const val IS_TOP_LEVEL = "is_top_level"
        const val DISPLAY_ORDER = "display_order"
        const val TITLE = "title"
        const val SHARE_URL = "share_url"
        const val NUM_ITEMS = "num_items"
        const val TOTAL_DURATION = "total_duration"
        const val SHORTNAME = "shortname"
        const val ITEMS = "items"
    }

    companion object {
        /**
         * Built once per class load, with the same EpisodePlaylistItem.placeholder reference three
         * times, while itemCount stays 0.
         */
        val placeholder =
                com.lansano.rap.em.app.api.entities.EpisodePlaylist(
                        id = 0,
                        title = "Low Hanging Fruit",
                        programType = "all",
                        isTopLevel = false,
                        displayOrder = 0,
                        shareUrl = "",
                        itemCount = 0,
                        totalDuration = 0,
                        shortname = "",
                        items = List(3) { com.lansano.rap.em.app.api.entities.EpisodePlaylistItem.placeholder }
                )
    }

    // Number of video media entries across all items
    val numVideos get() = items.flatMap { it.media }.filter { it.type == "video" }.size
}
