package com.lansano.rap.em.app.api.entities

import bk.x_2

/**
 * addTerm returns a copy; adding a to [b, a, c] gives [a, b, c].
 */
data class RecentSearches(
    @get:x_2("terms")
    @set:x_2("terms")
    var terms: List<String>
) {

  constructor() : this(emptyList())

  object Fields {
    const val TERMS = "terms"
  }

  /**
   * Adds a new term to the list of recent search terms, ensuring that none are duplicated and that
   * a max of 5 are included.
   */
  fun addTerm(term: String) = copy(
      terms = (listOf(term) + terms.filter { it != term })
          .take(5)
  )
}
