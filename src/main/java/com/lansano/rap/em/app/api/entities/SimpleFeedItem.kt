/*
 * A Firestore-mapped feed entry that extends Episode, binding the stored snake_case field names to
 * Kotlin properties and leaving dateFormat out of storage. Firestore builds it with the
 * no-argument constructor and then fills each property through its setter. The stored "id" number
 * lands in docId, whose setter keeps the string id in step with it.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * The annotations sit on both getter and setter so that reads and writes use the same stored name.
 * Properties without them, such as title, chapters and shortname, map by their own names.
 */
data class SimpleFeedItem (
    override var title: String,
    override var description: String,
    @set:PropertyName("display_order")
    @get:PropertyName("display_order")
    var displayOrder: Long,
    @set:PropertyName("is_audio")
    @get:PropertyName("is_audio")
    override var isAudio: Boolean,
    @set:PropertyName("is_monthly")
    @get:PropertyName("is_monthly")
    override var isMonthly: Boolean,
    @set:PropertyName("episode_type")
    @get:PropertyName("episode_type")
    override var programType: String,
    @set:PropertyName("artwork")
    @get:PropertyName("artwork")
    override var artworks: List<Artwork>,
    override var chapters: List<FeedItemChapter>,
    @set:PropertyName("publish_date")
    @get:PropertyName("publish_date")
    override var publishDate: Timestamp,
    @set:Exclude
    @get:Exclude
    override var dateFormat: DateFormat,
    var shortname: String,
    @set:PropertyName("feed_item_type")
    @get:PropertyName("feed_item_type")
    var feedItemType: String,
    @set:PropertyName("share_url")
    @get:PropertyName("share_url")
    override var shareUrl: String
) :
    Episode(
        title = title,
        description = description,
        isAudio = isAudio,
        isMonthly = isMonthly,
        programType = programType,
        artworks = artworks,
        chapters = chapters,
        publishDate = publishDate,
        shareUrl = shareUrl,
        dateFormat = dateFormat
    ) {

    /**
     * Constructs a new SimpleFeedItem
     * Do not use this constructor, needed for Firebase deserialization
     */
    constructor() : this(
        "", // title
        "", // desc
        0L, // display order
        false, // isAudio
        false, // isMonthly
        "", // programType
        listOf(), // artworks
        listOf(), // chapters
        Timestamp(Date()), // publishDate
        DateFormat.MONTH_DAY_YEAR, // dateFormat
        "",  // shortname
        "", // feedItemType
        "" // shareUrl
    )

    /**
     * The 0L initializer writes the backing field directly, so the setter below does not run and
     * id is left unchanged at construction. Only a later assignment, such as Firestore setting the
     * stored "id", updates it.
     */
    @get:PropertyName("id")
    @set:PropertyName("id")
    var docId: Long = 0L
        set(value) {
            field = value
            // This turns the number into its decimal text: a stored id of 42 gives docId 42L and
            // id "42".
            id = field.toString()
        }
}
