/*
 * Acts as one adapter object that fills many unrelated callback and builder roles. Each role's
 * method casts the `target` it was built with to the type that role needs, so calling a method
 * whose cast does not match `target` throws ClassCastException. The `kind` integer chooses the
 * branch inside `accept` and `logEvent`; the other methods ignore it. The deep-link methods share
 * state through the ServiceHub's persisted state: `recordDeepLink` writes the link and its time,
 * and `hasTimestamp` and `isStale` read that time back.
 */
package app.dispatch5

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import annotations.Annotations
import binaryclass.ArgumentVisitor
import binaryclass.ArrayArgumentVisitor
import browse.BrowseState
import browse.BrowseViewModel
import builtins.BuiltFunction
import castimage.BitmapCallback
import castimage.ImagePresenter
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.zzr
import com.lansano.rap.em.app.account.ContentSettingsFragment
import com.lansano.rap.em.app.api.entities.SystemTheme
import concurrency.Launcher
import cues.CueBuilder
import cues.TextCue
import descriptors.Declaration
import descriptors.FunctionCopyBuilder
import descriptors.FunctionSymbol
import descriptors.ReceiverParameter
import details.DetailsState
import details.DetailsViewModel
import diagnostics.ErrorReporter
import drawables.DrawableResource
import effects.ErrorEffect
import events.ContentViewedEvent
import app.feed3.FeedViewModel
import app.functional.ObjectConsumer
import header.DataArrayVisitor
import header.HeaderKind
import header.HeaderVisitor
import links.OpenLinkDirections
import literals.ClassLiteral
import media.ByteReader
import media.Checks
import media.CueOutput
import mediaclient.MediaClient
import mediaclient.MediaRequestResult
import mediaclient.PendingMediaResult
import mediaclient.RequestListener
import mediarequest.RequestCallback
import mediarequest.ResultData
import names.ClassRef
import names.Name
import navigation.NavUtils
import options.DecodeOptions
import playlists.AdminPlaylistsState
import playlists.AdminPlaylistsStore
import playlists.PlaylistEditorViewModel
import playlists.PlaylistErrorEffect
import playlists.PlaylistsViewModel
import providers.CmeProviderStore
import resources.ResourceHolder
import routing.NavControllers
import scopes.ViewModelScopes
import storage.Lockable
import subjects.ProviderSubject
import subtitle.OutputOptions
import subtitle.SubtitleParser
import subtitle.TimedCues
import tasks.IndexedTask
import textview.TextViewHelper
import themes.ThemeState
import themes.ThemeViewModel
import tracking.ConfigKeys
import app.core2.EventLogger
import tracking.LogChannel
import tracking.LogForwarder
import tracking.ServiceHub
import tracking.StatusFlag
import tracking.StatusFlags
import tracking.TrackingService
import transcode.Transcoder
import types.TypeRef
import typesub.TypeSubstitution
import ui.EventObserver
import ui.IdleEvent
import ui.LinkFragment
import ui.OpenLinkEvent
import ui.UiEvent
import ui.ValueObserver
import visibility.Visibility
import webvtt.CueInfoBuilder
import webvtt.WebvttParser

import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock

/**
 * The class keeps no state beyond the two constructor values, so every behaviour comes from what
 * `target` is and which `kind` was given.
 */
@Suppress("UNCHECKED_CAST")
class ActionDispatcher(val target: Any, val kind: Int) : ScaffoldKt, RequestCallback, ObjectConsumer, BitmapCallback, Transcoder, Lockable, zzr, ArgumentVisitor, FunctionCopyBuilder, SubtitleParser {

    /**
     * Builds a dispatcher over a fresh ByteReader with kind 25, which fits `parse`; kind 25 has no
     * branch of its own, so `accept` on this instance falls to its default branch.
     */
    constructor() : this(ByteReader(), 25)
    /**
     * Wraps the view in a TextViewHelper with kind 8; like 25, kind 8 has no branch of its own in
     * `accept` or `logEvent`.
     */
    constructor(view: TextView) : this(TextViewHelper(view), 8)

    override fun getSelf(): FunctionCopyBuilder = this

    /**
     * This setter and the other FunctionCopyBuilder setters ignore their argument and return this,
     * so a chain of them changes nothing that `build` returns.
     */
    override fun setOwner(owner: Declaration): FunctionCopyBuilder = this

    override fun visitEnum(name: Name?, enumClass: ClassRef?, entryName: Name?) {}
    override fun setParameters(list: List<*>): FunctionCopyBuilder = this

    /**
     * The result is `target` itself cast to BuiltFunction, whatever setters ran before.
     */
    override fun build(): FunctionSymbol = target as BuiltFunction

    /**
     * `target` must be a ReentrantLock; `unlock` must then run on the thread that holds it, or
     * ReentrantLock throws IllegalMonitorStateException.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    override fun add(additionalAnnotations: Annotations): FunctionCopyBuilder = this

    override fun setName(name: Name): FunctionCopyBuilder = this

    override fun setJustForSubstitution(): FunctionCopyBuilder = this

    override fun visitClassLiteral(name: Name?, value: ClassLiteral?) {}
    override fun setPreserveSource(): FunctionCopyBuilder = this

    override fun setHiddenForResolution(): FunctionCopyBuilder = this
    override fun setKind(kind: Int): FunctionCopyBuilder = this

    override fun setSubstitution(substitution: TypeSubstitution): FunctionCopyBuilder = this

    override fun setReceiverParameter(receiver: ReceiverParameter?): FunctionCopyBuilder = this

    override fun setVisibility(visibility: Visibility): FunctionCopyBuilder = this

    override fun visitEnd() {}

    override fun setHiddenForClash(): FunctionCopyBuilder = this

    override fun setDropOriginal(): FunctionCopyBuilder = this

    override fun setSignatureChange(): FunctionCopyBuilder = this

    override fun visitAnnotation(name: Name?, classId: ClassRef?): ArgumentVisitor? = null
    /**
     * Only the arrays named "d1" and "d2" get a visitor, with index 0 and 1 respectively; for any
     * other name, returning null skips that array's elements.
     */
    override fun visitArray(name: Name): ArrayArgumentVisitor? = when (name.asString()) {
        "d1" -> DataArrayVisitor(this, 0)
        "d2" -> DataArrayVisitor(this, 1)
        else -> null
    }

    /**
     * Copies recognised header entries into the HeaderVisitor held in `target`; a value of the
     * wrong type, the "pn" entry and any unknown name leave the visitor unchanged.
     */
    override fun visit(name: Name, value: Any?) {
        val visitor = target as HeaderVisitor
        when (name.asString()) {
            "k" -> if (value is Int) {
                // An id that is missing from `entryById` becomes UNKNOWN, not null.
                visitor.kind = HeaderKind.entryById[value] ?: HeaderKind.UNKNOWN
            }
            "mv" -> if (value is IntArray) {
                visitor.metadataVersion = value
            }
            "xs" -> if (value is String && value.isNotEmpty()) {
                visitor.extraString = value
            }
            "xi" -> if (value is Int) {
                visitor.extraInt = value
            }
            "pn" -> {}
        }
    }

    /**
     * Completes the pending result with status code 2103 and a second value of 1, then tells every
     * listener the request finished with that same code.
     */
    override fun onRequestReplaced(source: String?, requestId: Long, start: Long, end: Long) {
        val result = target as PendingMediaResult

        // If the result was already set, `setResult` throws IllegalStateException; it is only
        // logged, so the listener loop below still runs.
        try {
            val status = Status(2103, null, null, null)
            result.setResult(MediaRequestResult(status, 1))
        } catch (e: IllegalStateException) {
            MediaClient.LOG.warn("Result already set when calling onRequestReplaced")
        }

        // The client's listener list is cast to CopyOnWriteArrayList; iteration walks a snapshot,
        // so listeners that add or remove themselves inside the callback do not disturb this loop.
        for (listener in result.client.listeners as CopyOnWriteArrayList<RequestListener>) {
            listener.onRequestFinished(source, requestId, 2103, start, end)
        }
    }

    override fun setReturnType(type: TypeRef): FunctionCopyBuilder = this

    /**
     * Works like `onRequestReplaced`, except that the caller's status code is used both in the
     * result and for the listeners, and the result gets 2 in place of 1.
     */
    override fun onRequestCompleted(source: String?, requestId: Long, statusCode: Int, data: Any?, start: Long, end: Long) {
        val result = target as PendingMediaResult

        try {
            val status = Status(statusCode, null, null, null)
            val customData = data as? ResultData
            result.setResult(MediaRequestResult(status, 2))
        } catch (e: IllegalStateException) {
            MediaClient.LOG.warn("Result already set when calling onRequestCompleted")
        }

        for (listener in result.client.listeners as CopyOnWriteArrayList<RequestListener>) {
            listener.onRequestFinished(source, requestId, statusCode, start, end)
        }
    }

    /**
     * `target` must be a Resources; a null input returns null, and otherwise the input is wrapped
     * together with those resources in a DrawableResource.
     */
    override fun transcode(resource: ResourceHolder?, options: DecodeOptions?): ResourceHolder? {
        val resources = this.target as Resources
        if (resource == null) {
            return null
        }
        return DrawableResource(resources, resource)
    }

    // Letterboxes the bitmap into a 16:9 frame.
    override fun zza(bitmap: Bitmap?) {
        // Stays null for a null input, so the presenter is then called with a null image.
        var scaledBitmap: Bitmap? = null

        if (bitmap != null) {
            val width = bitmap.width
            val f = width.toFloat()
            val height = bitmap.height
            // The frame height is rounded to the nearest pixel; for a 1600×800 bitmap, 9 × 1600 /
            // 16 + 0.5 = 900.5, which truncates to 900.
            val frameHeight: Int = (9f * f / 16f + 0.5f).toInt()
            // Centres the image vertically: (900 − 800) / 2 = 50, so dest runs from 50 to 850. A
            // bitmap taller than the frame gives a negative top, and its rows above and below the
            // frame are cut off.
            val top = (frameHeight - height) / 2f
            val dest = RectF(0f, top, f, height + top)
            val config = bitmap.config
            // A bitmap with no config falls back to ARGB_8888.
            scaledBitmap = Bitmap.createBitmap(width, frameHeight, config ?: Bitmap.Config.ARGB_8888)
            // A null source rect draws the whole bitmap; because dest has the bitmap's own width
            // and height, it is shifted but not scaled.
            Canvas(scaledBitmap).drawBitmap(bitmap, null, dest, null)
        }
        (target as ImagePresenter).showImage(scaledBitmap, 0)
    }

    /**
     * Stores the bundle as a URI string, with the current time, in the hub's persisted state,
     * where `hasTimestamp` and `isStale` later read the time.
     */
    fun recordDeepLink(bundle: Bundle, source: String) {
        val hub = target as ServiceHub
        val scheduler = hub.scheduler
        val state = hub.persistedState
        // Both checks run before anything is read or written, including when recording is skipped.
        ServiceHub.checkComponent(scheduler)
        scheduler.verifyThread()
        if (!hub.shouldSkipRecording()) {
            var st: String? = null

            // An empty bundle leaves `st` null, so the empty check below stores neither a link nor
            // a time.
            if (!bundle.isEmpty) {
                // The source becomes the URI path, with "auto" used when it is empty, and each
                // bundle key becomes a query parameter. For example, source "" and {a="1"} give
                // "auto?a=1".
                val path = source.ifEmpty { "auto" }
                st = Uri.Builder().apply {
                    path(path)
                    bundle.keySet().forEach { key ->
                        appendQueryParameter(key, bundle.getString(key))
                    }
                }.build().toString()
            }

            if (!TextUtils.isEmpty(st)) {
                ServiceHub.checkInitialized(state)
                // The link is set first and the time after it.
                state.deepLink.set(st)
                val timestamp = state.deepLinkTimestamp
                timestamp.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * Handles one emitted value, choosing the meaning of `value` and `target` by `kind`; any kind
     * not listed here, including 8, 9 and 25, takes the last branch.
     */
    override fun accept(value: Any?) {
        when (kind) {
            // The state is set first and then read back; when `trackPending` is true, one
            // ContentViewedEvent with the item count and title is tracked and the flag is cleared,
            // so the same state does not track twice.
            2 -> {
                val data = value as BrowseState
                val viewModel = this.target as BrowseViewModel
                viewModel.setState(data)
                val prevState = viewModel.state as BrowseState
                if (prevState.trackPending) {
                    val tracker = viewModel.tracker
                    val title = prevState.title
                    val size = prevState.items.size
                    val event = ContentViewedEvent(size, title, null, false)
                    tracker.track(event)
                    viewModel.setState((viewModel.state as BrowseState).copy(trackPending = false))
                }
            }
            // Passes the list unchanged to the store's provider subject.
            5 -> {
                val cmeProviderData = value as List<*>
                ((this.target as CmeProviderStore).providerUpdates as ProviderSubject<Any>).onNext(cmeProviderData)
            }
            // On an error the details screen stops loading and its title and subtitle are blanked
            // before the error is reported as handled.
            14 -> {
                value as Throwable
                val viewModel = this.target as DetailsViewModel
                viewModel.setState((viewModel.state as DetailsState).copy(isLoading = false, title = "", subtitle = ""))
                ErrorReporter.reportHandled()
            }
            // Reports the error, then launches an ErrorEffect in the view model's own scope, so
            // the effect ends with that view model.
            16 -> {
                val error = value as Throwable
                ErrorReporter.report()
                val viewModel = this.target as FeedViewModel
                Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, ErrorEffect(viewModel, error, null, 21), 3)
            }
            19 -> {
                value as UiEvent
                this.target as EventObserver
            }
            20 -> {
                this.target as ValueObserver
            }
            // Only an OpenLinkEvent leads to navigation, and that needs the fragment's view; if
            // `Z` is still null, an IllegalStateException is thrown.
            21 -> {
                val event = value as UiEvent
                val fragment = this.target as LinkFragment
                if (event !is IdleEvent && event is OpenLinkEvent) {
                    val view = fragment.Z ?: throw IllegalStateException("View not inflated yet")
                    val link = event.link
                    NavUtils.navigate(view, OpenLinkDirections(link))
                }
            }
            // Only the two theme fields are replaced; the rest of ThemeState is kept by `copy`.
            22 -> {
                val theme = value as SystemTheme
                val viewModel = this.target as ThemeViewModel
                viewModel.setState((viewModel.state as ThemeState).copy(
                    systemColors = theme.systemColors,
                    spotlightDetailTheme = theme.spotlightDetailTheme
                ))
            }
            // Reports the error and leaves the settings screen by navigating up.
            26 -> {
                value as Throwable
                ErrorReporter.report()
                NavControllers.find(this.target as ContentSettingsFragment).navigateUp()
            }
            27 -> {
                val error = value as Throwable
                // Works like kind 16, but against a PlaylistsViewModel.
                ErrorReporter.report()
                val viewModel = this.target as PlaylistsViewModel
                Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, ErrorEffect(viewModel, error, null, 29), 3)
            }
            // Works like kind 16, but launches a PlaylistErrorEffect on a PlaylistEditorViewModel.
            28 -> {
                val error = value as Throwable
                ErrorReporter.report()
                val viewModel = this.target as PlaylistEditorViewModel
                Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, PlaylistErrorEffect(viewModel, error, null, 2), 3)
            }
            else -> {
                // Builds a fresh AdminPlaylistsState from the incoming state's four fields and
                // stores it, replacing the current value.
                val state = value as AdminPlaylistsState
                val stateFlow = (target as AdminPlaylistsStore).state
                stateFlow.value as AdminPlaylistsState
                stateFlow.set(AdminPlaylistsState(state.systemColors, state.loading, state.adminPlaylists, state.user))
            }
        }
    }

    /**
     * Reads the top-level boxes in `bs[offset, offset + length)`. Each cue box becomes one TextCue
     * and every other box is skipped; then all cues are passed to `output` at once, in a single
     * TimedCues.
     */
    override fun parse(bs: ByteArray, offset: Int, length: Int, options: OutputOptions, output: CueOutput) {
        val reader = target as ByteReader
        // Setting the limit to offset + length makes `bytesLeft` count only this slice.
        reader.reset(bs, offset + length)
        reader.setPosition(offset)
        val list = ArrayList<TextCue>()
        while (reader.bytesLeft() > 0) {
            // Each box starts with an 8-byte header, a size followed by a type, and the size
            // counts that header.
            Checks.checkFormat("Incomplete Mp4Webvtt Top Level box header found.", reader.bytesLeft() >= 8)
            var boxSize = reader.readInt()
            Checks.checkFormat("Invalid Mp4Webvtt Top Level box size found.", boxSize >= 8)
            // "vttc" cue box
            if (reader.readInt() == 1987343459) {
                // Takes away the header already read, leaving the bytes of the child boxes.
                boxSize -= 8
                var text: CharSequence? = null
                var builder: CueBuilder? = null

                while (boxSize > 0) {
                    Checks.checkFormat("Incomplete vtt cue box header found.", boxSize >= 8)
                    val childSize = reader.readInt()
                    val childType = reader.readInt()
                    boxSize -= 8
                    // For example, a child of size 20 carries 12 payload bytes, and those must fit
                    // in both the rest of the parent box and the reader.
                    val payloadLength = childSize - 8
                    Checks.checkFormat(
                        "Invalid vtt cue box size found.",
                        childSize >= 8 && payloadLength <= boxSize && payloadLength <= reader.bytesLeft()
                    )
                    // The payload is decoded as UTF-8 at the current position before the reader
                    // skips past it.
                    val payload = String(reader.data, reader.position, payloadLength, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadLength)
                    boxSize -= payloadLength

                    // "sttg" settings box
                    if (childType == 1937011815) {
                        // Settings replace any builder from an earlier settings child in the same
                        // cue box.
                        val info = CueInfoBuilder()
                        WebvttParser.parseSettings(payload, info)
                        builder = info.toCueBuilder()
                        continue
                    }
                    // "payl" payload box
                    if (childType == 1885436268) {
                        // Leading and trailing characters at or below a space are trimmed before
                        // parsing; a later payload child overwrites an earlier one.
                        text = WebvttParser.parseText(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box without a payload child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }

                val cue: TextCue
                // With no settings child, the cue is built from default cue info holding only the
                // text.
                if (builder != null) {
                    builder.text = text
                    builder.image = null
                    cue = builder.build()
                } else {
                    val info = CueInfoBuilder()
                    info.text = text
                    cue = info.toCueBuilder().build()
                }
                list.add(cue)
                continue
            }
            // Skips the rest of a box of any other type; a 16-byte box, for example, has 8 more
            // bytes skipped after its header.
            boxSize -= 8
            reader.skipBytes(boxSize)
        }
        // The same constant is passed for both times, together with every cue collected, in list
        // order.
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, list))
    }

    /**
     * Chooses a log channel from the hub's logs by level. For levels 2 and 5, primaryFlag wins; if
     * it is false, secondaryFlag picks the secondary channel over the plain one. Level 3 and any
     * other unlisted level use the fallback.
     */
    override fun zza(level: Int, message: String, args: List<*>, primaryFlag: Boolean, secondaryFlag: Boolean) {
        val forwarder = target as LogForwarder
        val logs = (forwarder.hub as ServiceHub).logs
        ServiceHub.checkComponent(logs)

        val channel: LogChannel = when (level) {
            1 -> logs.levelOne
            2 -> {
                if (primaryFlag) logs.levelTwoPrimary else
                    if (!secondaryFlag) logs.levelTwo
                    else logs.levelTwoSecondary
            }
            4 -> logs.levelFour
            5 -> {
                if (primaryFlag) logs.levelFivePrimary else
                    if (!secondaryFlag) logs.levelFive
                    else logs.levelFiveSecondary
            }
            else -> logs.fallback
        }

        // With one argument, the message is passed before the argument. With more than three
        // arguments, all of them are dropped.
        when (args.size) {
            1 -> channel.log(message, args[0])
            2 -> channel.log(message, args[0], args[1])
            3 -> channel.log(message, args[0], args[1], args[2])
            else -> channel.log(message)
        }
    }

    /**
     * A string of exactly one character is mapped by StatusFlags; null, empty or longer input
     * gives UNINITIALIZED. Either way the kind is 9.
     */
    companion object {
        @JvmStatic
        fun fromSingleChar(str: String?): ActionDispatcher = ActionDispatcher(
            if (!TextUtils.isEmpty(str) && str!!.length <= 1) StatusFlags.fromChar(str[0]) else StatusFlag.UNINITIALIZED,
            9)
    }

    /**
     * With kind 11, `target` is an EventLogger and a non-empty appId throws; any other kind treats
     * `target` as a TrackingService.
     */
    fun logEvent(appId: String?, eventName: String?, bundle: Bundle?) {
        when (kind) {
            11 -> {
                val logger = this.target as EventLogger
                if (!TextUtils.isEmpty(appId)) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                // Logs the bundle under the fixed origin "auto" and the fixed name "_err", stamped
                // with the current time.
                logger.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
            }
            else -> {
                val service = target as TrackingService
                // An empty appId only writes a warning, and only when the service has a hub;
                // nothing is posted.
                if (TextUtils.isEmpty(appId)) {
                    val hub = service.hub
                    if (hub != null) {
                        val logs = hub.logs
                        ServiceHub.checkComponent(logs)
                        logs.levelTwoSecondary.log(eventName, "AppId not known when logging event")
                    }
                } else {
                    // The work is queued on the worker scheduler as an IndexedTask that carries
                    // this dispatcher and the three arguments.
                    service.workerScheduler().post(IndexedTask(this, appId, eventName, bundle, 16))
                }
            }
        }
    }

    /**
     * Returns false when no deep-link time was recorded. Otherwise it is stale only when the age
     * is strictly greater than the configured maximum: a time of 1000, now 5000 and a maximum of
     * 3000 give 4000 > 3000, so true, while an age equal to the maximum is not stale.
     */
    fun isStale(): Boolean {
        if (hasTimestamp()) {
            val hub = target as ServiceHub
            val currentTimeMillis = System.currentTimeMillis()
            val state = hub.persistedState
            ServiceHub.checkInitialized(state)
            if (currentTimeMillis - state.deepLinkTimestamp.get() > hub.config.getLong(null, ConfigKeys.DEEP_LINK_MAX_AGE)) {
                return true
            }
        }
        return false
    }

    /**
     * A time of zero or below counts as never recorded; `recordDeepLink` sets it to the current
     * time.
     */
    fun hasTimestamp(): Boolean = with((target as ServiceHub).persistedState) {
        ServiceHub.checkInitialized(this)
        return deepLinkTimestamp.get() > 0L
    }
}
