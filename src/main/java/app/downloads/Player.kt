package app.downloads

/** The player as the screens hold it: collapse one level, or release playback. */
interface Player {
    fun collapseIfOpen(): Boolean

    fun release()
}
