/*
 * Declares a file-private limit of five recent search terms.
 */
@file:JvmName("RecentSearchesKt")

package com.lansano.rap.em.app.api.entities

private const val MAX_TERMS = 5
