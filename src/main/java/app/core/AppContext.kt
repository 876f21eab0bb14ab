package app.core

import com.lansano.rap.em.app.api.entities.FirestorePaths

/**
 * The Firestore paths that Remote Config published last; PathsCapture stores them before every
 * query block runs, and the blocks read them here.
 */
object AppContext {
    @JvmField
    var paths: FirestorePaths? = null

    /** Key of the shared loader of episode playlists in ContentRepository.cache. */
    @JvmStatic
    fun cacheKey(): String = paths?.v2?.episodePlaylists ?: ""

    /** Key of the shared loader of the account's playbacks. */
    @JvmStatic
    fun playbackCacheKey(): String = paths?.v2?.playbacks ?: ""

    /** Key of the shared loader of the account's playlists. */
    @JvmStatic
    fun playlistCacheKey(): String = paths?.v2?.playlists ?: ""
}
