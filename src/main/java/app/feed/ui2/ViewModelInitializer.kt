/*
 * Returns an instance from the object graph according to kind: 0 FeedViewModel, 1 HomeViewModel, 2
 * AdminPlaylistsViewModel, any other value ContentViewModel. The argument is only cast and never
 * used.
 */
package app.feed.ui2

import di.ObjectGraph
import app.feed3.AdminPlaylistsViewModel
import app.feed3.FeedViewModel
import home.HomeViewModel
import app.ui.base.ContentViewModel

class ViewModelInitializer(private val factory: ObjectGraph, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        t as a6.c_2
        return when (kind) {
            0 -> factory.get(FeedViewModel::class.java)
            1 -> factory.get(HomeViewModel::class.java)
            2 -> factory.get(AdminPlaylistsViewModel::class.java)
            else -> factory.get(ContentViewModel::class.java)
        }
    }
}
