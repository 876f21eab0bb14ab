/*
 * A mutable data class for one media item that implements Media; the x_2 annotations link
 * snake_case names such as edition_title and download_url to camelCase properties. The companion
 * gives a sample instance, the no-argument constructor gives defaults, and totalFilesize passes
 * the Media default through.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2

data class FullMedia(
        override var id: Long,
        override var duration: Long,
        override var edition: String,
        @get:x_2(value = "edition_title") @set:x_2(value = "edition_title")
        var editionTitle: String,
        @get:x_2(value = "filesize") @set:x_2(value = "filesize")
        override var fileSize: Long,
        @get:x_2(value = "is_primary") @set:x_2(value = "is_primary")
        override var isPrimary: Boolean,
        var shortname: String,
        var type: String,
        var url: String,
        @get:x_2(value = "download_url") @set:x_2(value = "download_url")
        override var downloadUrl: String,
        var faculty: List<SimpleFaculty>,
        @get:x_2(value = "vertical_video") @set:x_2(value = "vertical_video")
        override var verticalVideo: FullVerticalVideo?

) : Media{

        companion object {
                /**
                 * A single shared instance with fixed sample values. Its properties are var, so
                 * changing one changes it for every caller.
                 */
                @get:j_2
                val placeholder: FullMedia = FullMedia(1, 3400, "test", "Nurses edition", 100, true, "test", "audio", "test", "test", emptyList(), null)
        }

        /**
         * Defaults to zero id and sizes, empty strings, isPrimary true, type "video" and no
         * vertical video.
         */
        constructor() : this(0, 0, "", "", 0, true, "", "video", "", "", emptyList(), null)

        // Computed from the interface default; kept out of serialization.
        @get:j_2
        override val totalFilesize: Long
                get() = super.totalFilesize

        /**
         * Primary media return the chapter's title, or "" when the chapter or its title is null;
         * other media return editionTitle. So placeholder with a null chapter gives "", not
         * "Nurses edition".
         */
        fun getDisplayTitle(chapter: FullChapter?) = if (isPrimary) chapter?.title ?: "" else editionTitle
}
