/*
 * Exposes a nullable okio source and a buffer pool as image header content. The buffer getter and
 * close share the instance monitor, so any read after close fails the check.
 */
package app.image

import com.bumptech.glide.BufferPool
import okio.BufferedSource
import util.closeQuietly

class BufferedImageSource(
    val bufferSource: BufferedSource?,
    val bufferPool: BufferPool
) : ProgramHeaderContent() {

    var closed = false

    override val buffer: BufferedSource
        @Synchronized get() {
            check(!closed) { "closed" }
            return bufferSource ?: throw NullPointerException()
        }

    override val pool: BufferPool get() = bufferPool

    @Synchronized override fun close() {
        closed = true
        bufferSource?.closeQuietly()
    }
}
