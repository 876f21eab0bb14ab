package keys

import app.feed2.FeedItemDto

/** Kind 27: a feed row's key in its lazy list, the item's id. */
class FeedItemKey(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as FeedItemDto).id
}
