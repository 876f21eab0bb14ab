/*
 * Wraps each item body in t1.b_2 with a fixed integer and true, and passes one searchResults list
 * to the item count, key, content type and item renderer, so all four read the same data.
 */
package app.callout.ui

import app.callbacks.ComposeLambda
import app.codec.AnnotatedStringSaver
import app.dispatch2.CarouselItemContent
import app.dispatch2.FormattedFilterParser
import app.dispatch2.ListItemContentType
import app.episode.ui.ItemContentRenderer
import app.search.SearchViewState

/**
 * Lazy list content: a header item, one item per callout of [model] and a footer item.
 */
class CalloutLazyListContent(
    val model: SearchViewState,
    val title: String,
    val accountId: Long,
    val labels: Map<*, *>,
    val onItemClick: (Any?) -> Unit,
    val onRemove: (Any?) -> Unit,
    val onDismiss: () -> Unit
) : (h0.g_2) -> Unit {

    override fun invoke(scope: h0.g_2) {
        val model = this.model
        h0.g_2.e(scope, null, t1.b_2(ComposeLambda(10, model, title), -262291235, true), 3)
        val searchResults = model.callouts
        val keySelector = AnnotatedStringSaver(26)
        val size = searchResults.size
        // FormattedFilterParser is built from keySelector and searchResults, the same list whose
        // size is passed to scope.f.
        val key = FormattedFilterParser(27, keySelector, searchResults)
        val contentType = ListItemContentType(12, searchResults)
        val accountId = this.accountId
        val itemContent = CarouselItemContent(searchResults, model, accountId, labels, onItemClick, onRemove, 4)
        scope.f(size, key, contentType, t1.b_2(itemContent, 2039820996, true))
        // The footer goes through the same h0.g_2.e call as the header, with null and 3.
        h0.g_2.e(
            scope,
            null,
            t1.b_2(ItemContentRenderer(model, accountId, onDismiss), -908377722, true),
            3
        )
    }
}
