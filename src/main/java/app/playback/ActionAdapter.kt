/*
 * Bundles many small callbacks into one class: the integer kind picks the behaviour, and target
 * holds the one object that behaviour works on. One instance can serve as a mapper, receiver,
 * insets listener, curve source or content builder. Every method casts target to the type it
 * needs, so a target that does not fit the called method makes the cast throw ClassCastException.
 * The primary constructor takes both values from the caller. The other constructors set kind
 * themselves and build target: a cancellation completion, an empty SparseArray, a grid of arc
 * segments, or a ContentInfo builder that the setters and build then share.
 */
package app.playback

import android.content.ClipData
import android.media.browse.MediaBrowser
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import audio.CodecAudioRenderer
import audio.EventTask
import callbacks.CancelCallback
import cancellation.CancelSignal
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.player.PlayerService
import compat.PlatformContentInfo
import curves.ArcSegment
import curves.Curve
import curves.CurveSource
import downloads.DownloadsState
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import functions.Mapper
import functions.Mapper4
import functions.Mapper7
import functions.Receiver
import functions.Task
import insets.InsetAwareView
import java.io.IOException
import java.io.StringWriter
import java.util.Collections
import java.util.Optional
import keyboard.FocusRunnable
import logging.Logger
import app.downloads.PlaybackSpeed
import serialization.JsonSerializer
import serialization.SerializerConfig
import tasks.TaskResult
import tuples.Pair2
import viewcompat.ContentBuilder
import viewcompat.ContentPayload
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot

open class ActionAdapter : Mapper<Any?, Any?>, CurveSource, Receiver<Any?>, InsetsListener, ContentBuilder {
    // Selects which of the combined behaviours this instance performs
    @JvmField
    val kind: Int

    /**
     * Object the selected behaviour works on; its expected type depends on kind and on which
     * method is called.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // Nothing checks that the supplied target fits the supplied kind; a mismatch only shows up
        // when a method casts it.
        this.kind = kind
        this.target = target
    }

    /**
     * Uses the indent, separator, newline and quote settings from target, which must be a
     * SerializerConfig; the returned text is whatever reached the StringWriter after finish and
     * flush.
     */
    fun serialize(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as SerializerConfig
            val serializer = JsonSerializer(writer, config.indent, config.separator, config.newline, config.quote)
            serializer.writeValue(value)
            serializer.finish()
            serializer.writer.flush()
        } catch (e: IOException) {
            // Writing to a StringWriter does not fail; whatever was written is returned
        }
        return writer.toString()
    }

    override fun accept(value: Any?) {
        // Kind 6 passes a ViewState to the DownloadViewModel; every other kind ignores value and
        // runs target as a Task.
        when (kind) {
            6 -> {
                val state = value as ViewState
                (target as DownloadViewModel).handle(state)
            }
            else -> (target as Task).run()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any?): Any? {
        // Any kind not listed here falls to the last branch, which treats value as a mutable list
        // and sorts it; this includes kinds set by the other constructors.
        when (kind) {
            0 -> {
                val config = value as AppConfig
                // Pairs the incoming config with the Boolean captured in target, which may be
                // null.
                return Pair2(config, target as Boolean?)
            }
            1 -> {
                val (first, second) = value as Pair2<*, *>
                val optional = first as Optional<*>
                val speed = second as PlaybackSpeed
                // An empty Optional gives a null playlist, which leaves the flag false.
                val playlist = optional.orElse(null) as Playlist?
                var isCurrentPlaylist = false
                if (playlist != null) {
                    val service = target as PlayerService
                    // The playlist is current when any of its media is the session's current item
                    isCurrentPlaylist = playlist.chapters.any { chapter ->
                        chapter.media.any { media ->
                            val currentId = service.mediaSession.player().currentItem()?.mediaId?.toLong() ?: -1L
                            media.id == currentId
                        }
                    }
                }
                return Pair2(isCurrentPlaylist, speed)
            }
            9 -> {
                val downloadInfo = value as List<*>
                // Copies the DownloadsState held in target, passing false and the received list in
                // their argument positions.
                return DownloadsState.copyDefault(target as DownloadsState, false, null, null, null, downloadInfo, null, 261631)
            }
            15 -> {
                val args = value as Array<*>
                // Spreads a four-element array into the Mapper4 target; any other size throws
                // before the call, e.g. a three-element array gives "Array of size 4 expected but
                // got 3".
                if (args.size != 4) {
                    throw IllegalArgumentException("Array of size 4 expected but got " + args.size)
                }
                return (target as Mapper4<Any?, Any?, Any?, Any?, Any?>).apply(args[0], args[1], args[2], args[3])
            }
            16 -> {
                val args = value as Array<*>
                // Same as kind 15, but for seven arguments and a Mapper7 target.
                if (args.size != 7) {
                    throw IllegalArgumentException("Array of size 7 expected but got " + args.size)
                }
                return (target as Mapper7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>)
                    .apply(args[0], args[1], args[2], args[3], args[4], args[5], args[6])
            }
            // Class.cast returns value unchanged when it is null or an instance of that class, and
            // throws ClassCastException otherwise.
            17 -> return (target as Class<*>).cast(value)
            else -> {
                val list = value as MutableList<Any?>
                // Sorts in place with target's comparator and returns the same list object, so the
                // caller's list is reordered too.
                Collections.sort(list, target as Comparator<Any?>)
                return list
            }
        }
    }

    /**
     * The three setters and build all act on the ContentInfo.Builder that the ClipData constructor
     * created; build wraps the platform result in a ContentPayload.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun build(): ContentPayload {
        return ContentPayload(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        ContentInfoCalls.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * A null target does nothing; otherwise the soft keyboard is hidden for the view's window
     * token with no flags.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Copies the left, top and right insets onto the InsetAwareView and has it apply them; bottom
     * is not copied, and the snapshot is returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val insetView = target as InsetAwareView
        insetView.insetLeft = insets.left()
        insetView.insetTop = insets.top()
        insetView.insetRight = insets.right()
        insetView.applyInsets()
        return insets
    }

    /**
     * Logs the failure, then posts an EventTask for it on the renderer's event dispatcher handler;
     * without a handler the error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        Logger.error("Audio sink error", e)
        val dispatcher = (target as CodecAudioRenderer).eventDispatcher
        val handler = dispatcher.handler as Handler?
        if (handler != null) {
            handler.post(EventTask(dispatcher, e, 5))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun sendResult(result: Any?) {
        // target is the pending MediaBrowserService result, and each path below sends to it
        // exactly once.
        val callback = target as MediaBrowserService.Result<Any?>
        if (result is List<*>) {
            val items = ArrayList<MediaBrowser.MediaItem>(result.size)
            for (element in result) {
                val parcel = element as Parcel
                // Each parcel is rewound to position 0 before reading, because createFromParcel
                // reads from the current position, and is recycled afterwards, so callers must not
                // reuse these parcels.
                parcel.setDataPosition(0)
                items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                parcel.recycle()
            }
            callback.sendResult(items)
            return
        }
        if (result is Parcel) {
            result.setDataPosition(0)
            callback.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(result))
            result.recycle()
            return
        }
        // Null or any other type sends a null result.
        callback.sendResult(null)
    }

    /**
     * Returns the curve held in target for every index; the argument is not used.
     */
    override fun get(index: Int): Curve? {
        return target as Curve?
    }

    fun showKeyboard() {
        val view = target as View?
        if (view != null) {
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            // With no focused view, falls back to the window's content root.
            if (focused == null) {
                focused = view.rootView.findViewById<View>(android.R.id.content)
            }
            // The FocusRunnable is posted only when the chosen view's window has focus; otherwise
            // nothing happens.
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(FocusRunnable(focused, 1))
            }
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoCalls.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Stores the completion as target and registers a CancelCallback built on this instance with
     * the signal's token, so registration already happens during construction.
     */
    constructor(signal: CancelSignal, completion: TaskResult) {
        kind = 13
        target = completion
        val callback = CancelCallback(this, 1)
        signal.token.zzf(callback)
    }

    constructor() {
        kind = 11
        target = SparseArray<Any?>()
    }

    /**
     * Builds one row of ArcSegment per interval between consecutive times; points needs at least
     * times.size entries and arcModes at least times.size - 1.
     */
    constructor(arcModes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 2
        val segmentCount = times.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(segmentCount)
        var lastMode = 1
        var mode = 1
        for (i in 0 until segmentCount) {
            // Modes 1 to 3 also remember the orientation that mode 3 flips
            when (arcModes[i]) {
                // Mode 0 becomes 3 without changing lastMode, so a later mode 3 still flips the
                // previous orientation.
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                // e.g. arcModes [1, 3, 3] gives modes 1, 2, 1.
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = points[i]
            val end = points[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // One ArcSegment per coordinate pair, e.g. points of size 4 give two per row:
            // start[0], start[1] to end[0], end[1], then start[2], start[3] to end[2], end[3].
            val count = start.size / 2 + start.size % 2
            val row = arrayOfNulls<ArcSegment>(count)
            for (j in 0 until count) {
                val k = j * 2
                row[j] = ArcSegment(mode, startTime, endTime, start[k], start[k + 1], end[k], end[k + 1])
            }
            segments[i] = row
        }
        // target ends up as an array with one row per time interval.
        target = segments
    }

    constructor(data: ClipData, source: Int) {
        kind = 19
        // Holds a fresh ContentInfo.Builder for the clip and source, which the setters then fill
        // in.
        target = ContentInfoCalls.newBuilder(data, source)
    }
}
