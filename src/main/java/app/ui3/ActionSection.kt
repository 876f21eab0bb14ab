package app.ui3

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.search.SearchViewState
import app.theme.appColors
import com.lansano.rap.em.app.R
import compose.lowered.callComposable

/**
 * The search field's trailing actions (SearchBarContent's trailing slot): while the field holds [query], a clear
 * button empties it ([onQueryChange] with "") and [onDismiss] runs; the filters button runs [onAction], in the accent
 * colour while a filter is chosen.
 */
class ActionSection(
    private val searchState: SearchViewState,
    private val query: String,
    private val onAction: Function0<*>,
    private val onQueryChange: Function1<*, *>,
    private val onDismiss: Function0<*>,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        callComposable(composer as Composer, 0) {
            Row {
                if (query.isNotEmpty()) {
                    IconButton(onClick = { (onQueryChange as (Any?) -> Any?).invoke(""); onDismiss.invoke() }) {
                        Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.search_clear_query))
                    }
                }
                val filtered = searchState.facultyFiltersSelectedCount + searchState.programFiltersSelectedCount > 0
                IconButton(onClick = { onAction.invoke() }) {
                    Icon(
                        Icons.Filled.Menu, contentDescription = stringResource(R.string.search_filters_title),
                        tint = if (filtered) appColors().accent else appColors().icon,
                    )
                }
            }
        }
        return Unit
    }
}
