package app.ui4

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.callout.ui.FilterListItem
import app.callout.ui.ViewStateScreen
import app.callout.ui.searchScreenContent
import app.di.AnalyticsTracker
import app.filters.TitledItem
import app.search.AnalyticsViewModel
import app.search.SearchCallbacks
import app.search.SearchViewModel
import com.lansano.rap.em.app.logic.search.FilterByType
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf

/** App helpers that the callers reach under this name; only the members they call. */
object MediaUiHelpers {

    /** Creates (or renames) the notification channel [id] with default importance. */
    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, nameRes: Int, descriptionRes: Int) {
        val channel = NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(nameRes))
            .setDescription(context.getString(descriptionRes))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    /**
     * The filters list of [filterType] (SearchFiltersListFragment's body; DashboardLambda kind 1 is its restart
     * lambda): the search state, whose query the list's search field sets, in the list's content; on leaving, the
     * query is cleared and the search runs again with the chosen filters (SearchCallbacks kind 7).
     */
    @Composable
    fun SearchScreen(
        viewModel: SearchViewModel,
        analyticsViewModel: AnalyticsViewModel,
        viewStateService: AnalyticsTracker,
        filterType: FilterByType,
        onBackPressed: () -> Unit,
    ) {
        DisposableEffect(Unit, effect = lambdaOf(remember(viewModel) { SearchCallbacks(viewModel, 7) }))
        ViewStateScreen(viewModel, viewStateService, searchScreenContent(filterType, analyticsViewModel, onBackPressed, viewModel))
    }

    /** One filter of a filters list: its title, with the check while [selected]; a tap hands [item] to [onClick]. */
    @JvmStatic
    fun FilterItemRow(modifier: Modifier, color: Long, item: TitledItem, selected: Boolean, onClick: Function1<*, *>, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST") val click = onClick as (Any?) -> Any?
        callComposable(composer, 0) {
            FilterListItem(modifier = modifier, tint = colorOf(color), title = item.title, checked = selected, onClick = { click(item) })
        }
    }
}
