/*
 * Rx mapping chosen by kind. mapById turns a list of DownloadInfo into a map keyed by episode id,
 * where a later duplicate id replaces an earlier one. wrapInViewState turns the list into
 * Pair(null, list).
 */
package app.episode

import download.DownloadInfo
import io.reactivex.rxjava3.functions.Function

class ResultMapper(private val kind: Int) : Function<Any, Any> {
 
    companion object {
        val mapById: ResultMapper = ResultMapper(0)
        val wrapInViewState: ResultMapper = ResultMapper(1)
    }

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                // Indexes the downloads by their episode id
                return (o as List<*>).associateBy { (it as DownloadInfo).episode.id }
            }
            else -> {
                return Pair(null, o as List<*>)
            }
        }
    }
}
