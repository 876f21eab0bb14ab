/*
 * Groups many small behaviours in one class: an integer kind fixed at construction picks the
 * branch taken in accept, apply and toString, and the untyped target field holds whatever object
 * that behaviour works on. Most other methods ignore kind and simply cast target to the type they
 * expect, so a method gives a correct result only on an instance built with the matching target,
 * and otherwise throws ClassCastException. Targets come from the caller, or from the
 * single-argument constructor's per-kind defaults. The kind-7 apply branch builds a nested
 * instance of kind 8 inside its reactive chain. The companion parses SVG-style path data and uses
 * a holder instance's target as a growable float buffer.
 */
package app.util3

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.b_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.cast.zzc
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseUser
import com.google.gson.reflect.TypeToken
import com.lansano.rap.em.app.api.entities.AccessToken
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import app.account.state.EditionsPresenter
import app.account.state.ViewState
import app.analytics2.AnalyticsTracker
import app.analyticsclient.AnalyticsClient
import app.coroutines.ClientConfig
import app.analyticsinit.ClientProvider
import app.builders.KindBuilder
import app.cache.CacheKeyUpdater
import app.cast.player.DispatchAdapter
import app.castclient.CastClient
import app.castclient.CastService
import app.castlaunch.CastCalls
import app.castlaunch.LaunchRequest
import app.castsession.CastListenerHolder
import app.content2.ApiEndpointsOwner
import app.content2.FirebaseAuthCallback
import app.crash.CrashController
import app.crash.ExceptionTask
import app.crash.KindedAction
import app.crash.Symbol
import app.crash.TaskHelper
import app.defaults.DefaultFactory
import app.encoding.Base64Coder
import app.errors.UnexpectedStateException
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import app.handlers.HandlerFactory
import app.json.EnumCollectionMaker
import app.json.ObjectMaker
import app.layout.NodeTarget
import app.list.ListLayoutManager
import app.list.ListLayoutParams
import app.list.ViewBoundsCallback
import app.logging.DebugLog
import app.logs.LogFactory
import app.media.events.FeedCallback
import app.media.events.FeedPresenter
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.SubMenuModel
import app.messaging.PropertyContext
import app.pathdata.ArcNode
import app.pathdata.CloseNode
import app.pathdata.CurveNode
import app.pathdata.FloatTables
import app.pathdata.HorizontalNode
import app.pathdata.LineNode
import app.pathdata.MoveNode
import app.pathdata.QuadNode
import app.pathdata.RelativeArcNode
import app.pathdata.RelativeCurveNode
import app.pathdata.RelativeHorizontalNode
import app.pathdata.RelativeLineNode
import app.pathdata.RelativeMoveNode
import app.pathdata.RelativeQuadNode
import app.pathdata.RelativeSmoothCurveNode
import app.pathdata.RelativeSmoothQuadNode
import app.pathdata.RelativeVerticalNode
import app.pathdata.SmoothCurveNode
import app.pathdata.SmoothQuadNode
import app.pathdata.VerticalNode
import app.reflect.ConstructorInvoker
import app.rpc.Headers
import app.rpcstream.ClientStream
import app.rpcstream.StreamState
import app.rx.RxObservable
import app.rxops.ChainedSingle
import app.rxops.MappedSingle
import app.theme.ThemeState
import app.theme.ThemeViewModel
import app.timing.Timer
import app.trace.KindProducer
import app.trace.Trace
import app.tracking.ProgramEventTracker
import app.unsafe.UnsafeMaker
import app.util4.ProviderBundle
import app.vector.ItemVector
import analytics3.VideoTabEvent
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap

// One of several small behaviours, selected by kind, working on a shared target.
class QueuedItem :
    ObjectConsumer,
    ObjectFunction,
    CacheKeyUpdater,
    v_2,
    ViewBoundsCallback,
    OnCompleteListener<Any?>,
    MenuCallback {

    /**
     * Read by the constructor, accept, apply and toString to choose a branch; it cannot change
     * after construction.
     */
    @JvmField
    val kind: Int

    /**
     * Shared by every method and cast to the type each one needs; takeInputStream clears it, and
     * parsePathData swaps in a larger FloatArray when the current one fills up.
     */
    @JvmField
    var target: Any? = null

    // Leaves the target unset.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        // Used where the caller already has the object to work on, as in the kind-8 instance that
        // apply builds around an AccessToken.
        this.kind = kind
        this.target = target
    }

    // Creates the default target for the given kind.
    constructor(kind: Int) {
        this.kind = kind
        // Default targets that other members rely on: kind 11 gives the flow that getState and
        // updateState cast, kind 12 the Lazy read by getWaveform, and kind 15 the 8-byte buffer
        // that updateDigest fills with exactly one Long; every kind not listed, including 0, gets
        // an ItemVector over sixteen null QueueEntry slots.
        target = when (kind) {
            2 -> Timer(500L)
            6 -> HandlerFactory.create(Looper.getMainLooper())
            11 -> MutableStateFlow<StateHolder>(Idle)
            12 -> lazy(ClientProvider)
            // Chooses between the two builders at API level 28, so devices below 28 get
            // KindProducer.
            14 -> if (Build.VERSION.SDK_INT >= 28) KindBuilder(17) else KindProducer(17)
            15 -> ByteBuffer.allocate(8)
            else -> ItemVector(arrayOfNulls<QueueEntry>(16), 0)
        }
    }

    /**
     * Only kinds 4, 20 and 22 have their own branches; every other kind falls into the video
     * branch, which casts input to VideoViewState and target to VideoViewModel.
     */
    override fun accept(input: Any?) {
        when (kind) {
            4 -> {
                input as Throwable
                LogFactory.log()
                // Error branch: the state is rebuilt rather than copied, so only the current
                // systemColors survive.
                val state = (target as ThemeViewModel).state
                val current = state.value
                val colors: SystemColors = current.systemColors
                // The false flag and the empty list replace whatever the current ThemeState held
                // in those positions.
                state.value = ThemeState.create(false, emptyList(), colors)
            }

            20 -> {
                val theme = input as SystemTheme
                val presenter = target as EditionsPresenter
                // copy keeps every other ViewState field and replaces only systemColors with the
                // theme's.
                presenter.setState((presenter.state as ViewState).copy(systemColors = theme.systemColors))
            }

            22 -> {
                val playlist = input as EpisodePlaylist
                val presenter = target as FeedPresenter
                // The loader receives the presenter wrapped in a kind-1 FeedCallback, so the
                // results of loading the playlist are reported back to this same presenter.
                presenter.episodeLoader.load(playlist, FeedCallback(presenter, 1))
            }

            else -> {
                val data = input as VideoViewState
                val viewModel = target as VideoViewModel
                // The new state is stored before the check, so the pending flag tested below is
                // the one carried by this input.
                viewModel.setState(data)
                val state = viewModel.state as VideoViewState
                // Tracks the program event and then clears the flag. Later reads of this state
                // therefore do not track it again, but a fresh input with the flag set tracks it
                // once more.
                if (state.pendingProgramEvent) {
                    // If the flag is set while programTypeConfig is null, this throws a
                    // NullPointerException before any event is tracked.
                    val config: ProgramTypeConfigData = state.programTypeConfig!!
                    val programType = config.programType
                    val analytics: AnalyticsTracker = viewModel.analytics
                    val event = VideoTabEvent(programType)
                    (analytics as ProgramEventTracker).track(event)
                    viewModel.setState((viewModel.state as VideoViewState).copy(pendingProgramEvent = false))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(client: Any?, completion: Any?) {
        // Makes two ordered calls on the cast service and then completes the task; if either call
        // throws, setResult is never reached and this method leaves the source incomplete.
        val castClient = client as CastClient
        val source = completion as TaskCompletionSource<Any?>
        val service = castClient.service as CastService
        val listener = (target as CastListenerHolder).listener
        val parcel = service.zza()
        // The listener from the target holder is written into the parcel before the parcel is sent
        // with code 18.
        zzc.zze(parcel, listener)
        service.zzd(18, parcel)
        val service1 = castClient.service as CastService
        // The second call sends a fresh parcel with code 17 that carries no listener, and it goes
        // out only after the first call returns.
        service1.zzd(17, service1.zza())
        source.setResult(null)
    }

    /**
     * Only kinds 7, 8 and 16 have their own branches; any other kind treats input as a Pair and
     * builds a Triple.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            7 -> {
                val token = input as AccessToken
                val flatTarget = target as ApiEndpointsOwner
                val authApi = flatTarget.authApi
                val apiEndpoints = flatTarget.sessionManager.apiEndpoints

                // Each stage wraps the previous one, so the steps run in this order: fetch the
                // Firebase token from the session's endpoint URL, map it through the kind-1
                // callback, chain the kind-8 action, swap the result back to the access token, and
                // map the result through the kind-2 callback.
                val tokenRequest = authApi.getFirebaseToken(apiEndpoints.firebaseTokenUrl)
                val savedToken = MappedSingle(tokenRequest, FirebaseAuthCallback(flatTarget, 1), 2)
                val signedIn = ChainedSingle(savedToken, KindedAction(flatTarget, 8), 0)
                // The nested kind-8 instance returns the captured token no matter which
                // FirebaseUser reaches it, so the chain goes on with the original AccessToken.
                val withAccessToken = ChainedSingle(signedIn, QueuedItem(token, 8), 1)
                return MappedSingle(withAccessToken, FirebaseAuthCallback(flatTarget, 2), 0)
            }

            8 -> {
                input as FirebaseUser
                // The incoming user is only type-checked; the result is the token this instance
                // was built with.
                return target as AccessToken
            }

            16 -> {
                input as Long
                val bundle = target as ProviderBundle
                val texts = bundle.texts

                // Calendar.getInstance uses the device's default time zone and locale, so the
                // chosen text follows local wall-clock time.
                val nowCalendar = Calendar.getInstance()
                val hour = nowCalendar.get(Calendar.HOUR_OF_DAY)
                // Picks text by hour: 11 gives text 25, 12 through 17 give text 26, and 18 through
                // 23 give text 27.
                return RxObservable.just(
                    if (hour in 0..11) {
                        texts.getText(25)
                    } else if (hour in 12..17) {
                        texts.getText(26)
                    } else {
                        texts.getText(27)
                    }
                )
            }

            else -> {
                // A pair whose first element is not an EpisodePlaylist, or whose second is not a
                // List, throws ClassCastException here.
                val pair = input as Pair<*, *>
                val episodePlaylist = pair.first as EpisodePlaylist
                val paragraphs = pair.second as List<*>

                // The result is ordered as user, playlist, paragraphs, and the user comes from the
                // target rather than from the input.
                return Triple(target as User, episodePlaylist, paragraphs)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Passes the finished launch task and the label "launchApplication" to CastCalls.finish,
        // together with the owner taken from the LaunchRequest target.
        CastCalls.finish((target as LaunchRequest).owner, "launchApplication", task)
    }

    override fun onCloseMenu(menu: MenuModel, allowClose: Boolean) {
        // When a submenu closes, the root of its parent menu is closed first, with false, and only
        // then is the close forwarded.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        // Forwarding happens only when the target's e field is set; otherwise the close ends here.
        val callback = (target as b_2).e
        if (callback != null) {
            callback.onCloseMenu(menu, allowClose)
        }
    }

    fun setResult(code: Int, data: Any?) {
        // For codes 6, 7 and 8 the data must be a Throwable or null, or a ClassCastException is
        // thrown; every code, these included, is then passed to the receiver.
        if (code == 6 || code == 7 || code == 8) {
            data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onSubMenuSelected(menu: MenuModel): Boolean {
        val rangeHolder = target as b_2
        // Compared by identity against the target's c, and that menu is reported as unhandled
        // straight away.
        if (menu === rangeHolder.c) {
            return false
        }
        // A menu that is not a SubMenuModel throws ClassCastException here, after the identity
        // check has passed.
        rangeHolder.Q = (menu as SubMenuModel).item.itemId
        val parent = rangeHolder.e
        if (parent != null) {
            // The result is whatever the target's e returns; without one the selection counts as
            // unhandled.
            val handled = parent.onSubMenuSelected(menu)
            return handled
        }
        return false
    }

    /**
     * Chooses how instances of a type are created. First comes the type's own no-argument
     * constructor, then a default by collection or map interface, and last UnsafeMaker. For
     * example, ArrayList gets a ConstructorInvoker, the List interface gets DefaultFactory(23),
     * and a plain abstract class gets UnsafeMaker.
     */
    @Suppress("UNCHECKED_CAST")
    fun createTypeAdapter(token: TypeToken<*>): ObjectMaker {
        val type = token.type
        val rawType = token.rawType

        // Registered instance creators are not supported here.
        val instanceCreators = target as Map<Any?, Any?>
        // The map is checked by the full generic type and then by the raw class, and a hit on
        // either throws instead of returning a creator.
        if (instanceCreators[type] != null) {
            throw ClassCastException()
        }
        if (instanceCreators[rawType] != null) {
            throw ClassCastException()
        }

        var response: ObjectMaker? = null
        var getConstructor: Constructor<*>? = null
        var exception: Exception? = null
        var adapter: ObjectMaker? = null

        // Abstract classes and interfaces skip the constructor search and go straight to the
        // collection and map defaults.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            try {
                // Only a constructor with no parameters is sought; if there is none,
                // getConstructor stays null and the defaults below are tried.
                getConstructor = rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
            }

            if (getConstructor != null) {
                val hack = getConstructor

                try {
                    // An exception here does not stop type selection; it is kept and turned into a
                    // maker that carries the message.
                    hack.isAccessible = true
                } catch (e: Exception) {
                    exception = e
                }

                val failure = exception
                // When making the constructor accessible failed, a kind-3 Symbol carrying the
                // message is returned instead of a working invoker.
                response = if (failure != null) {
                    val message = StringBuilder().apply {
                        append("Failed making constructor '")

                        val builder = StringBuilder()

                        // Builds a description such as "com.example.Foo#Foo()" from the declaring
                        // class's full name, its simple name and the parameter types.
                        builder.append(hack.declaringClass.name)
                        builder.append('#')
                        builder.append(hack.declaringClass.simpleName)
                        builder.append('(')

                        // A separator goes before every type after the first, so (A, B) rather
                        // than (A, B, ).
                        for ((index, parameterType) in hack.parameterTypes.withIndex()) {
                            if (index > 0)
                                builder.append(", ")
                            builder.append(parameterType.simpleName)
                        }

                        builder.append(')')

                        append(
                            builder.toString()
                        )

                        append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ")
                        // If the failure has no message, append adds the text "null".
                        append(failure.message)
                    }.toString()

                    Symbol(message, 3)
                } else {
                    ConstructorInvoker(hack, 17)
                }
            }
        }

        // A usable or failing constructor result wins over the interface defaults, so a concrete
        // collection class with a no-arg constructor never reaches the checks below.
        if (response != null) {
            return response
        }

        when {
            // The order matters, because more specific interfaces must be tested first: a
            // TreeSet-like SortedSet would also match MutableSet, and a Queue would also match the
            // final branch.
            MutableCollection::class.java.isAssignableFrom(rawType) ->
                adapter = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                    KindBuilder(22)
                } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                    EnumCollectionMaker(1, type)
                } else if (MutableSet::class.java.isAssignableFrom(rawType)) {
                    KindProducer(22)
                } else if (Queue::class.java.isAssignableFrom(rawType)) {
                    LogFactory(22)
                } else {
                    DefaultFactory(23)
                }

            // EnumMap is matched by exact class, not by assignability; ConcurrentNavigableMap is
            // tested before ConcurrentMap because every instance of the first is also the second.
            Map::class.java.isAssignableFrom(rawType) ->
                adapter = if (rawType == EnumMap::class.java) {
                    EnumCollectionMaker(0, type)
                } else if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                    DefaultFactory(21)
                } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                    KindBuilder(21)
                } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                    KindProducer(21)
                } else if (type is ParameterizedType
                    && !String::class.java.isAssignableFrom(TypeToken.get(type.actualTypeArguments[0]).rawType)
                ) {
                    // Reached for a parameterized map whose key type is not String, such as
                    // Map<Int, V>; a String key, or a raw Map, falls to DefaultFactory(22).
                    LogFactory(21)
                } else {
                    DefaultFactory(22)
                }
        }

        // adapter stays null only when the raw type is neither a collection nor a map.
        adapter?.let { return it }

        // The last resort for types that have no usable constructor and no collection or map
        // default.
        return UnsafeMaker(rawType)
    }

    override fun getLeftOffset(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        // Subtracts the left decoration inset and the left margin from the view's left edge: left
        // 100, inset 8 and margin 4 give 88.
        val invalidLeft = (view.layoutParams as ListLayoutParams).decorInsets.left
        val localLeft = layoutParams.leftMargin
        val resultLeft = view.left - invalidLeft - localLeft
        return resultLeft
    }

    override fun getRightOffset(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        // Adds the right decoration inset and the right margin to the view's right edge: right
        // 200, inset 8 and margin 4 give 212.
        val invalidLeft = (view.layoutParams as ListLayoutParams).decorInsets.right
        val localLeft = layoutParams.rightMargin
        val resultLeft = view.right + invalidLeft + localLeft
        return resultLeft
    }

    /**
     * Reads the flow's current value without suspending; the target must be the MutableStateFlow
     * that kind 11 sets up.
     */
    fun getState(): StateHolder = (target as MutableStateFlow<*>).value as StateHolder

    /**
     * The first call runs the lazy initializer, and later calls return the same cached client.
     */
    fun getWaveform(amplitude: ClientConfig): AnalyticsClient = (target as Lazy<*>).value as AnalyticsClient

    fun detach() {
        target as NodeTarget
    }

    fun removeItemAt(index: Int) {
        // A missing child, for example at an index past the end, skips the clean-up step, but
        // removeViewAt is still called with that index.
        val view = (target as RecyclerView).getChildAt(index)

        if (view != null) {
            // RecyclerView.J is called and the animation cleared before the view is removed.
            RecyclerView.J(view)
            view.clearAnimation()
        }

        (target as RecyclerView).removeViewAt(index)
    }

    override fun getCount(): Int = (target as ListLayoutManager).leftPadding()

    override fun getChildAt(index: Int): View? = (target as ListLayoutManager).childAt(index)

    override fun getScrollRange(): Int {
        // width minus rightPadding: 1080 and 32 give 1048.
        val numberOfParts = ((target as ListLayoutManager).width)
        val windowLength = ((target as ListLayoutManager).rightPadding())
        return numberOfParts - windowLength
    }

    override fun updateDigest(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number = value as Long
        // The caller's bytes go into the digest before the eight bytes of the Long.
        digest.update(bytes)

        // The single buffer is shared by every call on this instance, so the reset, write and read
        // must happen under one lock.
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(number).array())
        }
    }

    fun takeInputStream(): InputStream? {
        // Hands the stream to the caller and clears the field, so a second call returns null and
        // the caller becomes responsible for closing it.
        val inputStream = (target as InputStream?)
        target = null
        return inputStream
    }

    fun recordUncaughtException(propertyContext: PropertyContext, thread: Thread, e: Throwable) {
        val controller = target as CrashController

        // Holding the controller's lock means a crash on a second thread waits here until the
        // first crash's task has finished.
        synchronized(controller) {
            Objects.toString(e)
            thread.name
            DebugLog.note()

            // The time is taken before queueing, so it records when the exception arrived, not
            // when the task runs.
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.common
            val taskFunction = ExceptionTask(controller, currentTimeMillis, e, thread, propertyContext)

            // Queue the crash handling behind the worker's previous task.
            val task = synchronized(worker.lock) {
                // Reading and replacing the tail under worker.lock chains this task after whatever
                // was queued last, even when several threads enqueue at once.
                val next = worker.tail.continueWithTask(worker.executor, DispatchAdapter(taskFunction, 3))
                worker.tail = next
                next
            }

            try {
                // Blocks until the queued handling completes; any failure while waiting is
                // swallowed, so this method returns normally either way.
                TaskHelper.await(task)
            } catch (e1: Exception) {
            }
        }
    }

    /**
     * Compare-and-set loop: Empty or Idle is always replaced; Loaded is replaced only by a higher
     * level, so level 2 stays when 1 arrives and becomes 3 when 3 arrives; Failed is kept. If
     * another thread changes the value between the read and the CAS, the loop reads again and
     * retries.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateState(newState: StateHolder) {
        val flow = target as MutableStateFlow<StateHolder>

        do {
            val oldValue = flow.value
            var next = oldValue

            if (next is Empty || next == Idle) {
                next = newState
            } else if (next is Loaded) {
                if (newState.level > oldValue.level) {
                    next = newState
                }
            } else if (next !is Failed) {
                // Any state other than these four is treated as impossible and stops the update.
                throw UnexpectedStateException(15)
            }
        } while (!flow.compareAndSet(oldValue, next))
    }

    fun sendRequest(headers: Headers, payload: ByteArray?) {
        Trace.start()

        val stream = target as ClientStream
        // The path is "/" followed by the method's full name, for example "/svc/Method" when
        // fullName is "svc/Method".
        var path = "/" + (stream.method.fullName as String)
        if (payload != null) {
            // With a payload, the stream is switched to GET and the Base64 of the payload is added
            // as the query string; without one, the stream's useGet is not touched here.
            stream.useGet = true
            path = path + "?" + Base64Coder.BASE64.encode(payload)
        }
        // The stream is started while holding its state's lock, so the start does not interleave
        // with other users of that lock.
        synchronized(stream.state.lock) {
            StreamState.start(stream.state, headers, path)
        }
    }

    override fun toString(): String {
        // Only kind 19 prints its map target; every other kind uses the default Object text.
        if (kind == 19) {
            return (target as Map<*, *>).toString()
        }
        return super.toString()
    }

    companion object {
        // Parses SVG path data into path nodes, using holder.target as the growable float buffer.
        @JvmStatic
        fun parsePathData(
            holder: QueuedItem,
            s: String
        ): ArrayList<Any> {
            // Turns a path string into node objects, one per complete argument group.
            // holder.target must already be a non-empty FloatArray, and the method may replace it
            // with a larger one. Leftover numbers that do not fill a group are dropped; for
            // example "L 1 2 3" yields one LineNode.
            val result = ArrayList<Any>()
            var end = s.length
            var start = 0

            // Trims characters at or below a space from both ends, so padding and control
            // characters never start or end a command.
            while (start < end && s[start] <= ' ')
                start++
            while (end > start && s[end - 1] <= ' ')
                end--

            var count = 0
            // Each pass consumes one command letter and the numbers after it.
            while (start < end) {
                var command = '\u0000'
                var index = start

                // Move to the next command letter; 'e' only appears inside numbers.
                while (true) {
                    index = start + 1
                    command = s[start]
                    val lower = command.code or 0x20
                    // Setting bit 0x20 lowercases ASCII letters, and the product is at most zero
                    // only when that value lies between 'a' and 'z'; for example 'M', 0x4D,
                    // becomes 0x6D, 'm'. 'e' is skipped because it marks an exponent.
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // No letter remains, so the zero command makes the outer loop stop consuming
                    // at index.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }

                if (command != '\u0000') {
                    // 'z' and 'Z' take no numbers, so argument parsing is skipped and count keeps
                    // its old value, which CloseNode does not use.
                    if ((command.code or 0x20) != 'z'.code) {
                        count = 0
                        while (true) {
                            // Whitespace before each number is skipped here; commas after it are
                            // skipped further down.
                            if (index < end && s[index] <= ' ') {
                                index++
                                continue
                            }
                            // The number of values stored so far, kept so that a failed parse
                            // leaves count unchanged.
                            val filled = count

                            // End position in the upper 32 bits, float bits in the lower 32 bits (NaN if none).
                            val packed: Long = run parse@{
                                // NaN in the low half is the signal that no number was parsed at
                                // this position.
                                val nanBits = Float.NaN.toRawBits().toLong() and 0xffffffffL
                                if (index == end) {
                                    return@parse (index.toLong() shl 32) or nanBits
                                }
                                var ch = s[index]
                                val negative = ch == '-'
                                var digitsStart: Int
                                if (negative) {
                                    digitsStart = index + 1
                                    if (digitsStart == end) {
                                        return@parse (digitsStart.toLong() shl 32) or nanBits
                                    }
                                    ch = s[digitsStart]
                                    // A '-' followed by something other than a digit or '.' yields
                                    // NaN and ends this command's numbers at the character after
                                    // the sign.
                                    if (ch !in '0'..'9' && ch != '.') {
                                        return@parse (digitsStart.toLong() shl 32) or nanBits
                                    }
                                } else {
                                    digitsStart = index
                                }

                                val fullLength = s.length
                                var signBit = 0L
                                var pos = digitsStart
                                var mantissa = 0L
                                // Integer digits are accumulated into mantissa; the sentinel
                                // character past the string end stops the loop.
                                while (pos != end) {
                                    val digit = ch - '0'
                                    if (digit !in 0..9) {
                                        break
                                    }
                                    mantissa = mantissa * 10L + digit
                                    pos++
                                    ch = if (pos < fullLength) s[pos] else '\u0000'
                                }

                                // Counts integer digits now; the fraction digits are added below
                                // by subtracting the negative exponent.
                                var digitCount = pos - digitsStart
                                val fractionStart: Int
                                var fractionEnd: Int
                                var exponent: Int
                                if (pos != end && ch == '.') {
                                    fractionStart = pos + 1
                                    fractionEnd = fractionStart
                                    // Four fraction digits at a time while four characters remain.
                                    while (end - fractionEnd >= 4) {
                                        // Packs four characters into one Long, one per 16-bit lane
                                        // with the first character lowest, so four digits can be
                                        // checked and converted in one step.
                                        val chunk = s[fractionEnd].code.toLong() or
                                            (s[fractionEnd + 1].code.toLong() shl 16) or
                                            (s[fractionEnd + 2].code.toLong() shl 32) or
                                            (s[fractionEnd + 3].code.toLong() shl 48)
                                        val digits = chunk - 13511005043687472L
                                        val fourDigits =
                                            if ((((chunk + 19703549022044230L) or digits) and 0x7f007f007f007fL.inv()) != 0L) {
                                                -1
                                            } else {
                                                ((digits * 281475406208040961L) ushr 48).toInt()
                                            }
                                        // A chunk that is not all digits stops the fast loop, and
                                        // the single-digit loop below picks up from the same
                                        // place.
                                        if (fourDigits < 0) {
                                            break
                                        }
                                        mantissa = mantissa * 10000L + fourDigits
                                        fractionEnd += 4
                                    }
                                    ch = if (fractionEnd < fullLength) s[fractionEnd] else '\u0000'
                                    // Handles the last one to three fraction digits and any chunk
                                    // the fast loop rejected.
                                    while (fractionEnd != end) {
                                        val digit = ch - '0'
                                        if (digit !in 0..9) {
                                            break
                                        }
                                        mantissa = mantissa * 10L + digit
                                        fractionEnd++
                                        ch = if (fractionEnd < fullLength) s[fractionEnd] else '\u0000'
                                    }
                                    // For "12.5" the mantissa is 125, exponent is -1 and
                                    // digitCount becomes 3.
                                    exponent = fractionStart - fractionEnd
                                    digitCount -= exponent
                                } else {
                                    fractionEnd = pos
                                    fractionStart = fractionEnd
                                    exponent = 0
                                }

                                // No digits on either side of the point, as in "." or "-.", gives
                                // NaN and stops this command's numbers.
                                if (digitCount == 0) {
                                    return@parse (fractionEnd.toLong() shl 32) or nanBits
                                }

                                var numberEnd: Int
                                var exponentValue: Int
                                // An 'e' or 'E' after the digits starts an exponent, with an
                                // optional sign; "1e-3" adds -3 to the exponent.
                                if ((ch.code or 0x20) == 'e'.code) {
                                    numberEnd = fractionEnd + 1
                                    val sign = if (numberEnd < fullLength) s[numberEnd] else '\u0000'
                                    val negativeExponent = sign == '-'
                                    if (negativeExponent || sign == '+') {
                                        numberEnd = fractionEnd + 2
                                    }
                                    var expDigit = s[numberEnd].code
                                    exponentValue = 0
                                    while (numberEnd != end) {
                                        expDigit -= '0'.code
                                        if (expDigit !in 0..9) {
                                            break
                                        }
                                        // Once the value reaches 1024 it stops growing, but the
                                        // loop still reads the remaining exponent digits so the
                                        // end position is right.
                                        if (exponentValue < 1024) {
                                            exponentValue = exponentValue * 10 + expDigit
                                        }
                                        numberEnd++
                                        expDigit = if (numberEnd < fullLength) s[numberEnd].code else 0
                                    }
                                    if (negativeExponent) {
                                        exponentValue = -exponentValue
                                    }
                                    // The written exponent is added to the shift from the fraction
                                    // digits, so "1.5e2" has mantissa 15 and exponent 1.
                                    exponent += exponentValue
                                } else {
                                    numberEnd = fractionEnd
                                    exponentValue = 0
                                }

                                // More than 19 significant digits: keep only what fits below 10^18.
                                var truncated = false
                                // Above 19 digits the mantissa may have overflowed, so the digits
                                // are reread.
                                if (digitCount > 19) {
                                    var leading = s[digitsStart]
                                    var scan = digitsStart
                                    // Leading zeros, and the point, do not count as significant
                                    // digits; if what remains is 19 or fewer, the first mantissa
                                    // is kept.
                                    while (numberEnd != end && (leading == '0' || leading == '.')) {
                                        if (leading == '0') {
                                            digitCount--
                                        }
                                        scan++
                                        leading = if (scan < fullLength) s[scan] else '\u0000'
                                    }
                                    if (digitCount > 19) {
                                        var digit = s[digitsStart].code
                                        mantissa = 0L
                                        // Reaccumulates integer digits until the mantissa reaches
                                        // 10^18, unsigned, then goes on into the fraction digits
                                        // if needed.
                                        while (digitsStart != pos &&
                                            java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0
                                        ) {
                                            digit -= '0'.code
                                            mantissa = mantissa * 10L + digit
                                            digitsStart++
                                            digit = if (digitsStart < fullLength) s[digitsStart].code else 0
                                        }
                                        if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                            // Integer digits that did not fit become a positive
                                            // power of ten.
                                            exponent = pos - digitsStart + exponentValue
                                        } else {
                                            var fractionDigit = s[fractionStart].code
                                            var fractionScan = fractionStart
                                            while (fractionScan != fractionEnd &&
                                                java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0
                                            ) {
                                                fractionDigit -= '0'.code
                                                mantissa = mantissa * 10L + fractionDigit
                                                fractionScan++
                                                fractionDigit = if (fractionScan < fullLength) s[fractionScan].code else 0
                                            }
                                            // The exponent is set back by the number of fraction
                                            // digits that were used.
                                            exponent = fractionStart - fractionScan + exponentValue
                                        }
                                        // Marking the value truncated keeps it off the exact fast
                                        // path below.
                                        truncated = true
                                    }
                                }

                                val endBits: Long
                                val floatBits: Int
                                // Fast path, taken when the exponent is in -10..10 and the
                                // mantissa is at most 16777216: for "12.5", 125 is divided by
                                // POWERS_OF_TEN[1].
                                if (-10 <= exponent && exponent < 11 && !truncated &&
                                    java.lang.Long.compareUnsigned(mantissa, 16777216L) <= 0
                                ) {
                                    var value = mantissa.toFloat()
                                    val powers = FloatTables.POWERS_OF_TEN
                                    value = if (exponent < 0) {
                                        value / powers[-exponent]
                                    } else {
                                        value * powers[exponent]
                                    }
                                    if (negative) {
                                        value = -value
                                    }
                                    endBits = numberEnd.toLong() shl 32
                                    floatBits = value.toRawBits()
                                } else if (mantissa == 0L) {
                                    endBits = numberEnd.toLong() shl 32
                                    floatBits = (if (negative) -0.0f else 0.0f).toRawBits()
                                } else if (-126 <= exponent && exponent < 128) {
                                    // 64x128-bit multiplication with the power-of-ten mantissa table.
                                    val factor = FloatTables.MANTISSA_64[exponent + 325]
                                    // Shifting the mantissa so its top bit is set lets one table
                                    // multiplication give the high 64 bits of the product;
                                    // leadingZeros feeds back into the binary exponent.
                                    val leadingZeros = java.lang.Long.numberOfLeadingZeros(mantissa)
                                    val normalized = mantissa shl leadingZeros
                                    val normalizedLow = normalized and 0xffffffffL
                                    val normalizedHigh = normalized ushr 32
                                    val factorLow = factor and 0xffffffffL
                                    val factorHigh = factor ushr 32
                                    val cross = factorHigh * normalizedLow
                                    val product = normalizedHigh * factorHigh +
                                        ((normalizedHigh * factorLow + ((normalizedLow * factorLow) ushr 32) +
                                            (cross and 0xffffffffL)) ushr 32) +
                                        (cross ushr 32)
                                    // The product's top bit decides whether to shift by 9 or 10,
                                    // and the binary shift is corrected by the same choice.
                                    val upperBit = (product ushr 63).toInt()
                                    val shiftedProduct = product ushr (upperBit + 9)
                                    var binaryShift = leadingZeros + (upperBit xor 1)
                                    val lowBits = product and 0x1ffL
                                    // When the low nine bits are all ones, or all zero with
                                    // shiftedProduct & 3 equal to 1, this path does not round;
                                    // both cases are parsed again by String.toFloat below.
                                    if (lowBits != 511L && (lowBits != 0L || (3L and shiftedProduct) != 1L)) {
                                        var rounded = (shiftedProduct + 1L) ushr 1
                                        // Rounding up can carry into a new top bit; the shift is
                                        // then lowered by one and the mantissa reset to its lowest
                                        // value with that bit.
                                        if (rounded >= 9007199254740992L) {
                                            binaryShift--
                                            rounded = 4503599627370496L
                                        }
                                        val fraction = rounded and 0x10000000000000L.inv()
                                        val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - binaryShift
                                        // A biased exponent outside 1..2046 cannot be written as a
                                        // normal double, so that value is parsed again from the
                                        // text.
                                        if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                            val doubleBits = (biasedExponent shl 52) or fraction
                                            if (negative) {
                                                signBit = Long.MIN_VALUE
                                            }
                                            // The value is assembled as double bits, with the sign
                                            // bit set for negatives, and then narrowed to Float.
                                            val value = Double.fromBits(doubleBits or signBit).toFloat()
                                            endBits = numberEnd.toLong() shl 32
                                            floatBits = value.toRawBits()
                                        } else {
                                            // The substring begins at index, so any leading '-' is
                                            // included in the text that is parsed again.
                                            val value = s.substring(index, numberEnd).toFloat()
                                            endBits = numberEnd.toLong() shl 32
                                            floatBits = value.toRawBits()
                                        }
                                    } else {
                                        val value = s.substring(index, numberEnd).toFloat()
                                        endBits = numberEnd.toLong() shl 32
                                        floatBits = value.toRawBits()
                                    }
                                } else {
                                    // Exponents outside -126..127 skip the table path and go
                                    // straight to String.toFloat.
                                    val value = s.substring(index, numberEnd).toFloat()
                                    endBits = numberEnd.toLong() shl 32
                                    floatBits = value.toRawBits()
                                }
                                endBits or (floatBits.toLong() and 0xffffffffL)
                            }

                            // The upper half gives where parsing stopped, and the lower half gives
                            // the float bits.
                            index = (packed ushr 32).toInt()
                            val value = Float.fromBits((packed and 0xffffffffL).toInt())
                            // Stores the value, and when count reaches the buffer size, replaces
                            // the target with a buffer twice as large: a 4-slot buffer grows to 8
                            // after the fourth value.
                            if (!value.isNaN()) {
                                val buffer = holder.target as FloatArray
                                count = filled + 1
                                buffer[filled] = value
                                if (count >= buffer.size) {
                                    val grown = FloatArray(count * 2)
                                    holder.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                            } else {
                                // A NaN result stores nothing, and count stays at the values
                                // stored before it.
                                count = filled
                            }
                            // Any run of commas after a number is skipped.
                            while (index < end && s[index] == ',')
                                index++
                            if (index >= end || value.isNaN()) {
                                break
                            }
                        }
                    }
                    // The next pass starts at the first character that was not consumed, usually
                    // the next command letter.
                    start = index
                    // Read again after parsing, because the buffer may have been replaced while
                    // growing.
                    val args = holder.target as FloatArray
                    // Values are taken in fixed group sizes per command (arcs 7, cubics 6,
                    // quadratics and smooth cubics 4, lines, moves and smooth quadratics 2,
                    // horizontal and vertical 1); when count is below the group size the range is
                    // empty and no node is added. A letter not listed here, such as 'B', throws
                    // IllegalArgumentException.
                    when (command) {
                        'A' -> {
                            // The fourth and fifth values of each arc are flags: true for any
                            // nonzero value, false for 0 or -0.
                            for (i in 0..count - 7 step 7) {
                                result.add(
                                    ArcNode(
                                        args[i], args[i + 1], args[i + 2],
                                        args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0,
                                        args[i + 5], args[i + 6]
                                    )
                                )
                            }
                        }

                        'C' -> {
                            for (i in 0..count - 6 step 6) {
                                result.add(CurveNode(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }

                        'H' -> {
                            for (i in 0..count - 1) {
                                result.add(HorizontalNode(args[i]))
                            }
                        }

                        'L' -> {
                            for (i in 0..count - 2 step 2) {
                                result.add(LineNode(args[i], args[i + 1]))
                            }
                        }

                        'M' -> {
                            // The first pair becomes the move and every further pair becomes a
                            // line; "M 0 0 5 5" gives a MoveNode and one LineNode.
                            val last = count - 2
                            if (last >= 0) {
                                result.add(MoveNode(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    result.add(LineNode(args[i], args[i + 1]))
                                }
                            }
                        }

                        'Q' -> {
                            for (i in 0..count - 4 step 4) {
                                result.add(QuadNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }

                        'S' -> {
                            for (i in 0..count - 4 step 4) {
                                result.add(SmoothCurveNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }

                        'T' -> {
                            for (i in 0..count - 2 step 2) {
                                result.add(SmoothQuadNode(args[i], args[i + 1]))
                            }
                        }

                        'V' -> {
                            for (i in 0..count - 1) {
                                result.add(VerticalNode(args[i]))
                            }
                        }

                        'Z', 'z' -> {
                            // Both cases add the same shared CloseNode, with no arguments.
                            result.add(CloseNode)
                        }

                        'a' -> {
                            for (i in 0..count - 7 step 7) {
                                result.add(
                                    RelativeArcNode(
                                        args[i], args[i + 1], args[i + 2],
                                        args[i + 3].compareTo(0.0f) != 0, args[i + 4].compareTo(0.0f) != 0,
                                        args[i + 5], args[i + 6]
                                    )
                                )
                            }
                        }

                        'c' -> {
                            for (i in 0..count - 6 step 6) {
                                result.add(
                                    RelativeCurveNode(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5])
                                )
                            }
                        }

                        'h' -> {
                            for (i in 0..count - 1) {
                                result.add(RelativeHorizontalNode(args[i]))
                            }
                        }

                        'l' -> {
                            for (i in 0..count - 2 step 2) {
                                result.add(RelativeLineNode(args[i], args[i + 1]))
                            }
                        }

                        'm' -> {
                            // Same grouping as 'M', but the nodes are relative: a RelativeMoveNode
                            // followed by RelativeLineNodes.
                            val last = count - 2
                            if (last >= 0) {
                                result.add(RelativeMoveNode(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    result.add(RelativeLineNode(args[i], args[i + 1]))
                                }
                            }
                        }

                        'q' -> {
                            for (i in 0..count - 4 step 4) {
                                result.add(RelativeQuadNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }

                        's' -> {
                            for (i in 0..count - 4 step 4) {
                                result.add(RelativeSmoothCurveNode(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }

                        't' -> {
                            for (i in 0..count - 2 step 2) {
                                result.add(RelativeSmoothQuadNode(args[i], args[i + 1]))
                            }
                        }

                        'v' -> {
                            for (i in 0..count - 1) {
                                result.add(RelativeVerticalNode(args[i]))
                            }
                        }

                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else {
                    // No command letter was found, so start jumps to index and the outer loop
                    // ends.
                    start = index
                }
            }

            // The nodes come back in input order; if the input is empty or only whitespace, the
            // list is empty.
            return result
        }
    }
}
