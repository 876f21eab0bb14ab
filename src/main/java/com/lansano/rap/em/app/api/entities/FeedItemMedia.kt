/*
 * Firestore-mapped media record implementing Media. PropertyName on both getter and setter maps
 * the snake_case document fields when reading and when writing.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.Exclude as JsonIgnore
import com.google.firebase.firestore.PropertyName as SerializedName

data class FeedItemMedia(
    override var id: Long,
    override var duration: Long,
    override var edition: String,
    @get:SerializedName("filesize") @set:SerializedName("filesize") override var fileSize: Long,
    @get:SerializedName("is_primary") @set:SerializedName("is_primary") override var isPrimary: Boolean,
    @get:SerializedName("vertical_video") @set:SerializedName("vertical_video") override var verticalVideo: SimpleVerticalVideo?,
) : Media {
    /**
     * Excluded both ways, downloadUrl never comes from Firestore and starts empty.
     */
    @get:JsonIgnore
    @set:JsonIgnore
    override var downloadUrl: String = ""

    // Empty instance for deserialization
    constructor() : this(0, 0, "", 0, true, null)
}
