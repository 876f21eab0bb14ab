/*
 * Models one episode as a Publishable over FullChapter and FullMedia. Every per-user query
 * (chapters, media, durations, access, size) and the artwork URL returns the inherited Publishable
 * result unchanged. Most constructor properties carry j_2 or x_2 annotations, and each x_2 is
 * keyed by a constant from Fields. Setting the numeric docId keeps the string id in step. A
 * no-argument constructor and a shared placeholder supply ready-made instances.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2
import com.google.firebase.Timestamp
import java.util.Date

data class Episode(
        @get:j_2 @set:j_2 override var id: String,
        override var title: String,
        override var description: String,
        @get:x_2(Episode.Fields.DISPLAY_ORDER) @set:x_2(Episode.Fields.DISPLAY_ORDER) var displayOrder: Long,
        @get:x_2(Episode.Fields.IS_AUDIO) @set:x_2(Episode.Fields.IS_AUDIO) override var isAudio: Boolean,
        @get:x_2(Episode.Fields.IS_MONTHLY) @set:x_2(Episode.Fields.IS_MONTHLY) override var isMonthly: Boolean,
        @get:x_2(Episode.Fields.FULL_EPISODE_PROGRAM_TYPE) @set:x_2(Episode.Fields.FULL_EPISODE_PROGRAM_TYPE) override var programType: String,
        @get:x_2(Episode.Fields.ARTWORK) @set:x_2(Episode.Fields.ARTWORK) override var artworks: List<Artwork>,
        override var chapters: List<FullChapter>,
        @get:x_2(Episode.Fields.PUBLISH_DATE) @set:x_2(Episode.Fields.PUBLISH_DATE) override var publishDate: Timestamp,
        @get:x_2(Episode.Fields.SHARE_URL) @set:x_2(Episode.Fields.SHARE_URL) override var shareUrl: String,
        var shortname: String,
        @get:j_2 @set:j_2 override var dateFormat: DateFormat,
        @get:j_2 @set:j_2 var featured: FeaturedStatus?)
    : Publishable<FullChapter, FullMedia>
{
    /**
     * These keys are the names passed to x_2. Some differ from their property names: programType
     * uses "type" and the artworks list uses the singular "artwork". title, description, chapters
     * and shortname have no key here.
     */
    object Fields {
        const val ID = "id"
        const val DISPLAY_ORDER = "display_order"
        const val IS_AUDIO = "is_audio"
        const val IS_MONTHLY = "is_monthly"
        const val PUBLISH_DATE = "publish_date"
        const val SHARE_URL = "share_url"
        const val FULL_EPISODE_PROGRAM_TYPE = "type"
        const val ARTWORK = "artwork"
    }


    /**
     * The initial 0 does not run the setter, so id keeps its constructor value until docId is
     * assigned. For example, assigning 42 makes id "42". Assigning id directly never changes
     * docId.
     */
    @get:x_2(Episode.Fields.ID) @set:x_2(Episode.Fields.ID)
    var docId: Long = 0
        set(value) {
            field = value
            // The numeric document id is mirrored into the String id.
            id = value.toString()
        }

    /**
     * None of these overrides, including the two annotated with j_2, add logic of their own. Each
     * passes its arguments straight to the Publishable implementation.
     */
    override fun getChaptersForUser(user: User, forceFreeUser: Boolean): List<FullChapter> = super.getChaptersForUser(user, forceFreeUser)

    override fun getMediaForUser(user: User, forceFreeUser: Boolean): List<FullMedia> = super.getMediaForUser(user, forceFreeUser)

    @j_2 override fun getDuration(): Long = super.getDuration()

    override fun getTotalDuration(user: User): Long = super.getTotalDuration(user)

    override fun hasAccess(user: User): Boolean = super.hasAccess(user)

    override fun hasChaptersForFreeUsers(user: User): Boolean = super.hasChaptersForFreeUsers(user)

    override fun getSize(user: User, forceFreeUser: Boolean): Long = super.getSize(user, forceFreeUser)

    @get:j_2 override val artworkUrl: String get() = super.artworkUrl

    /**
     * Every string starts empty, every flag false and every list empty, with featured null.
     * publishDate is the moment this constructor runs.
     */
    constructor(): this(
            id = "",
            title = "",
            description = "",
            displayOrder = 0,
            isAudio = false,
            isMonthly = false,
            programType = "",
            artworks = emptyList(),
            chapters = emptyList(),
            publishDate = Timestamp(Date()),
            shareUrl = "",
            shortname = "",
            dateFormat = DateFormat.MONTH_DAY_YEAR,
            featured = null)

    companion object {
        // The placeholder holds 20 chapters copied from FullChapter.placeholder with ids 1 to
        // 20. Its publishDate is fixed once, when the companion is first initialised.
        val placeholder = Episode(
                id = "1",
                title = "Low Hanging Fruit",
                description = "Measles, like an unwanted houseguest, is back. Dana and Sam discuss making the diagnosis and treatment decisions.",
                displayOrder = 0,
                isAudio = true,
                isMonthly = false,
                programType = "",
                artworks = emptyList(),
                chapters = (1..20).map{ FullChapter.getPlaceholder().copy(id = it.toLong()) },
                publishDate = Timestamp(Date()),
                shareUrl = "",
                shortname = "",
                dateFormat = DateFormat.MONTH_DAY_YEAR,
                featured = null)
    }
}
