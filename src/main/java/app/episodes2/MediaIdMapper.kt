/*
 * Keys a download list by episode id; for a repeated id the last entry wins.
 */
package app.episodes2

import app.functional.ObjectFunction
import download.DownloadInfo

object MediaIdMapper : ObjectFunction {
    override fun apply(v: Any?): Any? {
        val list = v as List<DownloadInfo>
        return list.associateBy { it.episode.id }
    }
}
