package app.callbacks

import androidx.compose.runtime.MutableState
import app.feed2.FeedItemDto
import app.media.events.FeedPresenter
import com.lansano.rap.em.app.core.entites.CarouselListType

/**
 * The video list's item tap: kind 2 of app/dispatch/DispatchLambda3.kt (an R8 group whose other kinds are foundation
 * internals and other screens'), moved here under the name its caller gives it. The item's fields are read under
 * their built names (hasAccess, itemType, episodeId).
 */
class SelectionCallback(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val presenter = first as FeedPresenter
        @Suppress("UNCHECKED_CAST")
        val onOpen = second as (Any?, Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val showLocked = third as MutableState<Any?>
        val feedItem = p1 as FeedItemDto
        val source = p2 as String?

        // Inaccessible items only raise the locked flag. Chapters open through the
        // presenter, and everything else goes through onOpen with the item id and source.
        if (feedItem.hasAccess) {
            if (feedItem.itemType == CarouselListType.CHAPTER) {
                presenter.openChapter(feedItem)
            } else
                onOpen(feedItem.episodeId, source)
        } else
            showLocked.value = true
        return Unit
    }
}

/**
 * The video list's item action, written from its call (kind 8, with the action and the list's view model): hands
 * the item to the action (adding it to a playlist).
 */
class ItemCallback(
    @JvmField val kind: Int,
    @JvmField val action: Function1<*, *>,
    @JvmField val viewModel: FeedPresenter,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?): Any? = (action as (Any?) -> Any?).invoke(item)
}
