package app.callbacks

import app.feed2.SortOrder
import com.lansano.rap.em.app.logic.search.FilterByType

/**
 * The filters screen's row taps, one per kind, each handing its row's value to [callback]: kinds 5 to 7 the sort
 * orders (relevance, newest, oldest), 8 and 9 the filter types (faculty, program).
 */
class ForwardingCallback(private val callback: Function1<*, *>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val value: Any = when (kind) {
            5 -> SortOrder.RELEVANCE
            6 -> SortOrder.NEWEST
            7 -> SortOrder.OLDEST
            8 -> FilterByType.FACULTY
            else -> FilterByType.PROGRAM_TYPE
        }
        (callback as (Any?) -> Any?).invoke(value)
    }
}
