/*
 * Acts as a zero-argument callback where kind picks one small action on target. The action may
 * return target cast to a screen type, or unwrap another DeferredInvoker's result as a StoreOwner.
 * It may wrap a value in a holder, or run a side effect: a release, a traced dispatch, a sheet
 * dismissal or a drawable refresh. It may also build the class path roots for a
 * ResourceFileSystem. Nothing is cached, so every invoke() recomputes its result, and a target of
 * the wrong type for the chosen kind fails with a ClassCastException.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Trace
import com.amplitude.android.internal.locators.ComposeViewTargetLocator
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment
import com.lansano.rap.em.app.download.DownloadProgressDialog
import com.lansano.rap.em.app.episodes.EpisodesFragment
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.firstrun.FirstRunLoaderFragment
import com.lansano.rap.em.app.library.LibraryFragment
import com.lansano.rap.em.app.video.VideoFragment
import com.lansano.rap.em.app.video.VideoListFragment
import ui.constraints.DensityHolder
import ui.constraints.DensityOwner
import dispatch.PositionedDispatcher
import drawable.DrawableHolder
import geometry.Geometry
import java.io.File
import java.io.IOException
import java.net.URI
import kotlin.coroutines.resume
import layout.Placement
import layout.PositionedItem
import lifecycle.StoreOwner
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry
import resources.ResourceHolder
import scope.ScopedSource
import scope.ScopedWrapper
import shape.CornerRadii
import sheet.DismissResult
import sheet.PendingDismissal
import sheet.SheetController
import state.ValueState
import views.ViewCallbacks

/**
 * Zero-argument callback whose behaviour is selected by [kind]; [target] is the object it works on.
 */
class DeferredInvoker(
  val target: Any?,
  val kind: Int,
) : () -> Any? {

  /**
   * Side-effect kinds return Unit. Kinds 4, 7, 9, 11, 14, 17, 19 and 27 need target to be another
   * DeferredInvoker, call it first and cast its result to StoreOwner. Any kind not listed falls
   * through to the LibraryFragment cast.
   */
  override fun invoke(): Any? {
    return when (kind) {
      // Returns the first PositionedItem whose node is attached, or null when the list is empty or
      // no item is attached.
      0 -> (target as List<*>).firstOrNull { (it as PositionedItem).node.isAttached() }
      1 -> DensityHolder((target as DensityOwner).density)
      2 -> ScopedWrapper(target as ScopedSource, 0)
      3 -> target as FeaturedEpisodesListFragment
      4 -> (target as DeferredInvoker).invoke() as StoreOwner
      5 -> {
        (target as ViewCallbacks).release()
        Unit
      }
      6 -> target as PlaylistSpotlightDetailsFragment
      7 -> (target as DeferredInvoker).invoke() as StoreOwner
      8 -> target as VideoFragment
      9 -> (target as DeferredInvoker).invoke() as StoreOwner
      10 -> target as VideoListFragment
      11 -> (target as DeferredInvoker).invoke() as StoreOwner
      12 -> {
        val dispatcher = target as PositionedDispatcher
        // Cleared before dispatching, so a callback stored again during dispatch() survives rather
        // than being wiped afterwards.
        dispatcher.pendingCallback = null
        Trace.beginSection("OnPositionedDispatch")
        // The finally block pairs endSection with beginSection even when dispatch() throws.
        try {
          dispatcher.dispatch()
        } finally {
          Trace.endSection()
        }
        Unit
      }
      13 -> target as DownloadProgressDialog
      14 -> (target as DeferredInvoker).invoke() as StoreOwner
      15 -> LoggerHolder((target as ComposeViewTargetLocator).logger)
      16 -> target as EpisodesFragment
      17 -> (target as DeferredInvoker).invoke() as StoreOwner
      18 -> target as FeedItemDetailsFragment
      19 -> (target as DeferredInvoker).invoke() as StoreOwner
      20 -> (target as ResourceHolder).resolve(125)
      21 -> {
        val controller = target as SheetController
        // onDismiss runs only while the controller is not busy; a null onDismiss is skipped.
        if (!controller.isBusy.value) {
          controller.onDismiss?.invoke()
        }
        Unit
      }
      22 -> {
        val continuation = (target as PendingDismissal).continuation
        // Resuming a continuation that has already completed would throw, so an inactive one is
        // left alone; true is returned either way.
        if (continuation.isActive) {
          continuation.resume(DismissResult.Dismissed)
        }
        true
      }
      23 -> (target as ValueState<*>).value as Placement
      24 -> {
        val drawable = (target as DrawableHolder).drawable
        // The outline is recomputed from the shape before invalidateSelf(), so the redraw uses the
        // updated geometry.
        Geometry.update(drawable.outline, drawable.shape)
        (target as DrawableHolder).drawable.invalidateSelf()
        Unit
      }
      25 -> {
        val cornerRadii = (target as GradientDrawable).cornerRadii
        // Wraps the radii array only when the drawable reports one.
        if (cornerRadii != null) CornerRadii(cornerRadii) else null
      }
      26 -> target as FirstRunLoaderFragment
      27 -> (target as DeferredInvoker).invoke() as StoreOwner
      28 -> {
        val resourceFileSystem = target as ResourceFileSystem
        val classLoader = resourceFileSystem.classLoader
        val systemFileSystem = resourceFileSystem.systemFileSystem
        // Class path directories are served straight from the system file system.
        val directoryRoots = classLoader.getResources("").toList().mapNotNull { url ->
          if (url.protocol != "file") {
            null
          } else {
            systemFileSystem to File(url.toURI()).toOkioPath()
          }
        }
        // Class path jars are opened as zip file systems rooted at ROOT.
        val jarRoots = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { url ->
          val urlString = url.toString()
          // Only manifests inside local jars qualify, and the last '!' separates the jar location
          // from the entry path.
          if (!urlString.startsWith("jar:file:")) return@mapNotNull null
          val suffixStart = urlString.lastIndexOf("!")
          if (suffixStart == -1) return@mapNotNull null
          // Dropping the four-character jar: prefix leaves a file URI, e.g.
          // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF gives file:/libs/a.jar.
          val zipPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
          val fileHandle = systemFileSystem.openReadOnly(zipPath)
          val zipFileSystem = try {
            // The search starts 22 bytes before the end, and any shorter file is rejected.
            var scanOffset = fileHandle.size() - 22
            if (scanOffset < 0L) {
              throw IOException("not a zip: size=" + fileHandle.size())
            }
            // Limits the backward scan to 65536 bytes: a 100000-byte file starts at 99978 and
            // gives up below 34442, while small files scan down to offset 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: EocdRecord
            var commentByteCount = 0
            // Scan backwards for the end of central directory record.
            while (true) {
              // Each step opens a fresh buffered source at the current offset and closes it in
              // finally before stepping back one byte.
              val source = fileHandle.source(scanOffset).buffer()
              try {
                if (source.readIntLe() == 101010256) {
                  // Masking with 0xffff reads each little-endian short as unsigned, so a stored -1
                  // becomes 65535.
                  val diskNumber = source.readShortLe().toInt() and 0xffff
                  val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                  val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                  // The two entry counts must match and both disk numbers must be zero; anything
                  // else is treated as a spanned archive.
                  if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                    diskNumber != 0 || diskWithCentralDir != 0
                  ) {
                    throw IOException("unsupported zip: spanned")
                  }
                  source.skip(4L)
                  // Skips four bytes, then reads the central directory offset as an unsigned
                  // 32-bit value.
                  val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                  commentByteCount = source.readShortLe().toInt() and 0xffff
                  record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                  // commentByteCount is declared outside the loop so the zip64 record below can
                  // reuse it.
                  source.readUtf8(commentByteCount.toLong())
                  break
                }
              } finally {
                source.close()
              }
              scanOffset += -1L
              if (scanOffset < stopOffset) {
                throw IOException("not a zip: end of central directory signature not found")
              }
            }
            // A zip64 locator, if present, sits right before the end of central directory record.
            val zip64LocatorOffset = scanOffset - 20
            // Checked only when the locator would start past offset zero; otherwise the 32-bit
            // record stands.
            if (zip64LocatorOffset > 0L) {
              fileHandle.source(zip64LocatorOffset).buffer().use { locatorSource ->
                if (locatorSource.readIntLe() == 117853008) {
                  val diskWithCentralDir = locatorSource.readIntLe()
                  val zip64EocdRecordOffset = locatorSource.readLongLe()
                  // The value after the record offset must be 1 and the disk number 0, or the
                  // archive is rejected as spanned.
                  if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                    throw IOException("unsupported zip: spanned")
                  }
                  fileHandle.source(zip64EocdRecordOffset).buffer().use { zip64Source ->
                    val signature = zip64Source.readIntLe()
                    if (signature != 101075792) {
                      throw IOException(
                        "bad zip: expected " + 101075792.hex + " but was " + signature.hex,
                      )
                    }
                    zip64Source.skip(12L)
                    val diskNumber = zip64Source.readIntLe()
                    val diskWithCentralDirStart = zip64Source.readIntLe()
                    val entryCount = zip64Source.readLongLe()
                    if (entryCount != zip64Source.readLongLe() ||
                      diskNumber != 0 || diskWithCentralDirStart != 0
                    ) {
                      throw IOException("unsupported zip: spanned")
                    }
                    zip64Source.skip(8L)
                    val centralDirectoryOffset = zip64Source.readLongLe()
                    // Replaces the 32-bit record with the 64-bit count and offset, keeping the
                    // comment length found earlier.
                    record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                  }
                }
              }
            }
            val entries = ArrayList<ZipEntry>()
            fileHandle.source(record.centralDirectoryOffset).buffer().use { source ->
              val entryCount = record.entryCount
              for (index in 0L until entryCount) {
                val entry = source.readEntry()
                // Any entry whose local header offset is not below the central directory offset
                // aborts the whole jar.
                if (entry.offset >= record.centralDirectoryOffset) {
                  throw IOException("bad zip: local file header offset >= central directory offset")
                }
                // Only entries accepted by keepPath enter the index; the rest are read and
                // discarded.
                if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                  entries.add(entry)
                }
              }
            }
            ZipFileSystem(zipPath, systemFileSystem, buildIndex(entries))
          } catch (e: Throwable) {
            try {
              fileHandle.close()
            } catch (closeError: Throwable) {
              e.addSuppressed(closeError)
            }
            throw e
          }
          // After a successful build the handle is closed and close errors are ignored;
          // ZipFileSystem receives the path and system file system, not this handle.
          try {
            fileHandle.close()
          } catch (ignored: Throwable) {
          }
          // Each jar is paired with ROOT, while directories are paired with their own path.
          zipFileSystem to ResourceFileSystem.ROOT
        }
        // Directory roots come before jar roots in the returned list.
        directoryRoots + jarRoots
      }
      else -> target as LibraryFragment
    }
  }
}
