/*
 * Pairs the list held at construction with each list passed to apply, stored list first.
 */
package app.feed.mapping

import app.functional.ObjectFunction

class ListPairMapper(private val items: List<Any>) : ObjectFunction {
    override fun apply(t: Any): Any {
        val newItems = t as List<Any>
        return Pair(items, newItems)
    }
}
