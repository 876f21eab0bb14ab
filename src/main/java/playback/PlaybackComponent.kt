package playback

import android.net.Uri

/** What hands a link to playback (DashboardSuspendAction's kind 1): its use case processes the link. No file builds one. */
class PlaybackComponent(val useCase: UseCase) {
    /** Processes a link for playback. */
    fun interface UseCase {
        fun process(uri: Uri)
    }
}
