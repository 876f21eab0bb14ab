package app.callout.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lansano.rap.em.app.R

/** The search field's placeholder slot (SearchBarContent's slot content): the hint shown while it is empty. */
object CombinedData {
    @JvmField
    val content: @Composable () -> Unit = { Text(stringResource(R.string.search_query_hint)) }
}
