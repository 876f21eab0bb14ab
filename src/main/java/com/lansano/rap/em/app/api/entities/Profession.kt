/*
 * Holds a profession's id and title, defaulting to zero and empty.
 */
package com.lansano.rap.em.app.api.entities

data class Profession(var id: Long, var title: String) {

  constructor() : this(0L, "")
}
