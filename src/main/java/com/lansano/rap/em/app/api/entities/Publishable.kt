/*
 * Defines content built from chapters and derives per-user views of it. getChaptersForUser is the
 * base step: media lists, sizes, free-access checks and per-user durations all build on its
 * filtered chapters. getDuration is the exception and sums every chapter regardless of the user.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import com.google.firebase.Timestamp

/**
 * A [Publishable] object is something that is made up of multiple chapters
 */
interface Publishable<T : com.lansano.rap.em.app.api.entities.Chapter<M>, M : com.lansano.rap.em.app.api.entities.Media> {

  @get:j_2
  @set:j_2
  var id: String

  var title: String

  var description: String

  var shareUrl: String

  var isAudio: Boolean

  var artworks: List<com.lansano.rap.em.app.api.entities.Artwork>

  var publishDate: Timestamp

  var programType: String

  @get:j_2
  @set:j_2
  var dateFormat: DateFormat

  var chapters: List<T>

  // returns an adjusted list of chapters based on user and freeOnly flag
  fun getChaptersForUser(user: User, freeOnly: Boolean = false) = chapters
      .filter { it.extras.isEmpty() || it.extras.any { extra -> extra in user.extras } }
      .let { if (freeOnly) it.filter { chapter -> chapter.isFree } else it }

  /**
   * Calls getChaptersForUser without freeOnly, so it is true when any chapter this user can see is
   * free.
   */
  fun hasChaptersForFreeUsers(user: User): Boolean {
    return getChaptersForUser(user).any { it.isFree }
  }

  /**
   * An inactive user still has access when at least one visible chapter is free.
   */
  fun hasAccess(user: User): Boolean = hasChaptersForFreeUsers(user) || user.isActive

  fun getMediaForUser(user: User, freeOnly: Boolean = false) = getChaptersForUser(user, freeOnly)
      .flatMap { it.getMediaForUser(user) }

  @get:j_2
  val artworkUrl: String
    get() = when (isAudio) {
      // Audio prefers the episode-details artwork and then the episode-list one. Video uses
      // "video". No match gives an empty string.
      true -> artworks.firstOrNull { it.shortname == "android-xxhdpi-episode-details" }?.url
          ?: artworks.firstOrNull { it.shortname == "android-xxhdpi-episode-list" }?.url ?: ""
      else -> artworks.firstOrNull { it.shortname == "video" }?.url ?: ""
    }

  /**
   * Two media of 10 and 20 bytes give 30. No visible chapters give 0.
   */
  fun getSize(user: User, freeOnly: Boolean = false): Long =
      getMediaForUser(user, freeOnly).sumOf { it.totalFilesize }

  @j_2
  fun getDuration(): Long =
      chapters.sumOf { it.getTotalDuration() }

  /**
   * Counts only the user's visible chapters and passes false for each chapter total.
   */
  fun getTotalDuration(user: User) = getChaptersForUser(user).sumOf {
    it.getTotalDuration(false)
  }

  var isMonthly : Boolean

  object BundleFields {
    const val ADMIN_PLAYLIST_ID_PREFIX = "adminPlaylist"
    const val PLAYLIST_ID_PREFIX = "playlist"
    const val EPISODE_ID_PREFIX = "episode"
    const val PROGRAM_TYPE = "episode_type"
  }
}
