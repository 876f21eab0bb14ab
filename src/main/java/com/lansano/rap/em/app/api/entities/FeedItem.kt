/*
 * Describes one feed entry with its text, flags, artwork, chapters, publish time and share link,
 * and implements Publishable for FeedItemChapter and FeedItemMedia. Most properties carry a key
 * from Fields. id and dateFormat carry j_2 instead, and title, description, chapters and shortname
 * carry no annotation. docId sits outside the constructor and rewrites id whenever it is set. The
 * defaults allow an empty instance, and publishDate defaults to the moment of construction.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2

import com.google.firebase.Timestamp

import java.util.Date

data class FeedItem(

    @get:j_2
    @set:j_2
    override var id: String = "",

    override var title: String = "",
    override var description: String = "",

    @get:x_2(Fields.DISPLAY_ORDER)
    @set:x_2(Fields.DISPLAY_ORDER)
    var displayOrder: Long = 0,

    @get:x_2(Fields.IS_AUDIO)
    @set:x_2(Fields.IS_AUDIO)
    override var isAudio: Boolean = false,

    @get:x_2(Fields.IS_MONTHLY)
    @set:x_2(Fields.IS_MONTHLY)
    override var isMonthly: Boolean = false,

    @get:x_2(Fields.PROGRAM_TYPE)
    @set:x_2(Fields.PROGRAM_TYPE)
    override var programType: String = "",

    @get:x_2(Fields.ARTWORK)
    @set:x_2(Fields.ARTWORK)
    override var artworks: List<Artwork> = listOf(),

    override var chapters: List<FeedItemChapter> = listOf(),

    @get:x_2(Fields.PUBLISH_DATE)
    @set:x_2(Fields.PUBLISH_DATE)
    override var publishDate: Timestamp = Timestamp(Date()),

    @get:j_2
    @set:j_2
    override var dateFormat: DateFormat = DateFormat.MONTH_DAY_YEAR,

    @get:x_2(Fields.FEED_ITEM_TYPE)
    @set:x_2(Fields.FEED_ITEM_TYPE)
    var feedItemType: String = "",

    @get:x_2(Fields.SHARE_URL)
    @set:x_2(Fields.SHARE_URL)
    override var shareUrl: String = "",

    var shortname: String = ""


) : Publishable<FeedItemChapter, FeedItemMedia> {
    object Fields {
        const val ID = "id"
        const val DISPLAY_ORDER = "display_order"
        const val IS_AUDIO = "is_audio"
        const val IS_MONTHLY = "is_monthly"
        /**
         * The key differs from the property name: programType is stored under episode_type.
         */
        const val PROGRAM_TYPE = "episode_type"
        const val ARTWORK = "artwork"
        const val PUBLISH_DATE = "publish_date"
        const val FEED_ITEM_TYPE = "feed_item_type"
        const val SHARE_URL = "share_url"
    }

    // Numeric document id; setting it also updates the string id.
    @get:x_2(Fields.ID)
    @set:x_2(Fields.ID)
    var docId: Long = 0
        set(value) {
            field = value
            // Setting docId to 42 makes id "42". Assigning id directly leaves docId unchanged.
            id = value.toString()
        }

    companion object {
        /**
         * Created once and shared, unlike FeaturedStatus.placeholder, so any change to its vars is
         * seen by every later reader. Its id is "1" while docId stays 0, because the constructor
         * sets id only. (0..4) yields five chapter entries.
         */
        val placeholder: FeedItem = FeedItem(
                    "1",
                    "Low Hanging Fruit",
                    "Measles, like an unwanted houseguest, is back. Dana and Lee discuss making the diagnosis and treatment decisions.",
                    0,
                    true,
                    false,"all", listOf(),
                    (0..4).map { FeedItemChapter.placeholder }, Timestamp(Date()),
                    DateFormat.MONTH_DAY_YEAR,"episode","","")
    }


}
