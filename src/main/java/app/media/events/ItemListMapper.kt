/*
 * Maps a list of download infos by kind. Kinds 0, 2 and any other value return a map keyed by
 * episode id; kind 1 returns the list paired with null.
 */
package app.media.events

import download.DownloadInfo
import app.functional.o_2

class ItemListMapper(val kind: Int) : o_2<Any?, Any?> {
    companion object {
        val byMediaId = ItemListMapper(0)
        val asPlaylist = ItemListMapper(1)
        val byMediaIdAlt = ItemListMapper(2)
    }

    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> asMap(input as List<*>)
            1 -> Pair(null, input as List<*>)
            else -> asMap(input as List<*>)
        }
    }

    /**
     * With duplicate episode ids the last entry wins; an element that is not a DownloadInfo throws
     * ClassCastException.
     */
    private fun asMap(infos: List<*>): Map<String?, Any?> =
        infos.associateBy { (it as DownloadInfo).episode.id }
}
