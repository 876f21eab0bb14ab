/*
 * A mutable group record with all-nullable fields; the no-argument constructor sets 0 and empty
 * strings.
 */
package com.lansano.rap.em.app.api.entities

data class Group(var id: Int?, var title: String?, var shortname: String?) {
    constructor() : this(0, "", "")
}
