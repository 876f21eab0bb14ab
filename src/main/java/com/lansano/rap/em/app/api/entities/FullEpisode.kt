/*
 * Firestore reads an episode document into this class, mapping snake_case keys like display_order
 * and publish_date through the aliased getters and setters, and hands the shared fields to the
 * Episode base typed with FullChapter and FullMedia. dateFormat is excluded from mapping, so
 * Firestore neither stores it nor reads it back.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.Timestamp

import java.util.Date

import com.google.firebase.firestore.Exclude as j
import com.google.firebase.firestore.PropertyName as v_2

data class FullEpisode(
  override var title: String,
  override var description: String,
  @get:v_2("display_order") @set:v_2("display_order") var displayOrder: Long,
  @get:v_2("is_audio") @set:v_2("is_audio") override var isAudio: Boolean,
  @get:v_2("is_monthly") @set:v_2("is_monthly") override var isMonthly: Boolean,
  @get:v_2("type") @set:v_2("type") override var programType: String,
  @get:v_2("artwork") @set:v_2("artwork") override var artworks: List<Artwork>,
  override var chapters: List<FullChapter>,
  @get:v_2("publish_date") @set:v_2("publish_date") override var publishDate: Timestamp,
  @get:v_2("share_url") @set:v_2("share_url") override var shareUrl: String,
  @get:j @set:j override var dateFormat: DateFormat
) : Episode<FullChapter, FullMedia>(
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
   * Firestore needs this no-argument constructor to build the object before applying its setters;
   * publishDate defaults to the current time.
   */
  constructor() : this("", "", 0, false, false, "", emptyList(), emptyList(), Timestamp(Date()), "", DateFormat.MONTH_DAY_YEAR)

  // Keeps the string id in sync with the numeric document id.
  @get:v_2("id")
  @set:v_2("id")
  var docId: Long = 0
    set(value) {
      field = value
      // For example, a stored id of 42 makes id the string "42".
      this.id = value.toString()
    }
}
