/*
 * Nullable credential id, title and shortname; no-argument constructor gives zero and empty
 * strings.
 */
package com.lansano.rap.em.app.api.entities

data class APICredential(
    var id: Int?,
    var title: String?,
    var shortname: String?,
) {
    constructor() : this(0, "", "")
}
