/*
 * Stops one piece of work for a processor. A forced stop always looks up the work and stops it. A
 * normal stop skips foreground work and stops only when the given token is among those registered
 * for the work's id. Lookups run under the processor's lock, and stopWorker runs after the lock is
 * released.
 */
package work

import app.ui4.Logger2
import app.workers.Processor
import app.workers.StartStopToken
import app.workers.WorkerWrapper

public class StopWorkRunnable(
    val processor: Processor,
    val token: StartStopToken,
    val forceStopRunnable: Boolean,
    val reason: Int
) : Runnable {
    
    override fun run() {
        val id = token.workSpec.id
        var workerWrapper : WorkerWrapper? = null
        if (forceStopRunnable) {
            synchronized(processor.lock) {
                workerWrapper = processor.workFor(id)
            }
            Processor.stopWorker(workerWrapper, reason)
        } else {
            var shouldStop = false
            synchronized(processor.lock) {
                if (processor.foregroundIds[id] != null) {
                    // Work already attached as foreground work is not stopped here.
                    Logger2.get()
                } else {
                    // Stop the work only if it belongs to our StartStopToken.
                    val tokens = processor.tokensById[id]
                    // A null token set, an empty one, or one holding only other tokens leaves
                    // shouldStop false.
                    if (tokens != null && tokens.contains(token)) {
                        workerWrapper = processor.workFor(id)
                        shouldStop = true
                    }
                }
            }
            if (shouldStop) {
                Processor.stopWorker(workerWrapper, reason)
            }
        }
        Logger2.get()
        Logger2.tagWithPrefix("StopWorkRunnable")
    }
}
