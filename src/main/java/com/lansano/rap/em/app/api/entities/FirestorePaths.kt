/*
 * Immutable data class pairing one V1 and one V2 value, both required.
 */
package com.lansano.rap.em.app.api.entities

data class FirestorePaths(
    val v1: V1,
    val v2: V2,
)
