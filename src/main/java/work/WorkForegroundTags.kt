/*
 * Init runs on first object access; reading const NONE is inlined and skips it.
 */
package work

import app.ui4.Logger2

object WorkForegroundTags {
    const val NONE = 0
  
    init {
        Logger2.tagWithPrefix("WorkForegroundRunnable")
    }
}
