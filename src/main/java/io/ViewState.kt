/*
 * Immutable state of the search screen, which the view model changes only through copy().
 */
package io

import com.lansano.rap.em.app.api.entities.SystemColors

data class ViewState(val isLoading: Boolean,
                     val recentTerms: List<String>,
                     val systemColors: SystemColors?) {
    companion object Factory {
        /**
         * These terms are shown until the first data arrives, and they are kept if the stream
         * fails first.
         */
        val defaultTerms = listOf("1", "2", "3", "4", "5")

        fun create(isLoading: Boolean,
                   recentTerms: List<String>,
                   systemColors: SystemColors?): ViewState {
            return ViewState(isLoading, recentTerms, systemColors)
        }
    }
}
