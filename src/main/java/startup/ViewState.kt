/*
 * An immutable snapshot of the loader screen, replaced whole through copy on each update.
 */
package startup

import com.lansano.rap.em.app.api.entities.SystemColors

data class ViewState(
        val hasCompletedFirstRun: Boolean,
        val cachedDataLoaded: Boolean,
        val loadingPercentage: Float,
        val systemColors: SystemColors?,
        val error: String?
)
