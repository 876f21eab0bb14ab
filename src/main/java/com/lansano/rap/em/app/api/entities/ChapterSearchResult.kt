/*
 * Gson model for a chapter hit; its JSON id maps to a Long.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class ChapterSearchResult(@b_2("id") val id: Long)
