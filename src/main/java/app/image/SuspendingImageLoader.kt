/*
 * Runs fetchAndDecode while holding a permit of the shared semaphore, which caps concurrent loads
 * at its permit count; EmptyCoroutineContext keeps the caller's dispatcher.
 */
package app.image

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import options.ImageOptions

class SuspendingImageLoader(
    val source: ProgramHeaderContent,
    val options: ImageOptions,
    val lock: Semaphore,
    val callback: ScaffoldKt
) : QueuedItem {

    override suspend fun load(): ImageResult {
        return lock.withPermit {
            withContext(EmptyCoroutineContext) {
                fetchAndDecode()
            }
        }
    }
}
