/*
 * Lists the kinds of playlist the app distinguishes.
 */
package com.lansano.rap.em.app.api.entities

enum class PlaylistType {
  FAVORITES,
  DOWNLOADS,
  HISTORY,
  CUSTOM,
  CURATED
}
