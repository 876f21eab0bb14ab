/*
 * Firestore-mapped chapter record implementing Chapter over FeedItemMedia. The imported
 * JsonIgnore, Serializable and SerializedName are Firestore's Exclude, IgnoreExtraProperties and
 * PropertyName under aliases, so the snake_case names apply to Firestore documents, not Gson.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.Exclude as JsonIgnore
import com.google.firebase.firestore.IgnoreExtraProperties as Serializable
import com.google.firebase.firestore.PropertyName as SerializedName

/**
 * Document fields with no matching property are skipped instead of being reported.
 */
@Serializable
data class FeedItemChapter(
    override var id: Long,
    @get:SerializedName("episode") @set:SerializedName("episode") var episodeId: Long,
    @get:SerializedName("is_free") @set:SerializedName("is_free") override var isFree: Boolean,
    override var media: List<FeedItemMedia>,
    @get:SerializedName("artwork") @set:SerializedName("artwork") override var artworks: List<Artwork>,
    override var extras: List<String>,
    override var title: String,
    var shortname: String,
) : Chapter<FeedItemMedia> {
    // Empty instance for deserialization
    constructor() : this(0, 0, false, listOf(), listOf(), listOf(), "", "")

    companion object {
        // Exclude keeps this getter out of Firestore mapping. The placeholder carries one media
        // built from FullMedia.placeholder.
        @get:JsonIgnore
        val placeholder =
            FeedItemChapter(1, 1, false, listOf(FullMedia.placeholder.toFeedItemMedia()), listOf(), listOf(), "Introduction", "")
    }
}
