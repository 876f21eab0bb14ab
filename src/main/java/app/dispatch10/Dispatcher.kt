/*
 * Dispatcher is one class whose integer `type`, fixed by the constructor used, decides which role
 * it plays. Depending on that role it acts as a queue listener wrapper, a state saver, a messaging
 * continuation, a list or timestamp function, a view-to-window matrix mapper, a request-manager
 * cache, a DRM provisioning queue or a function-signature registry. `primary` and `secondary` hold
 * that role's state and are cast again on every call. Each method therefore only works on an
 * instance built for it; on another shape its casts throw.
 */
package app.dispatch10

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.Animation
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.User
import app.core.MatrixOps
import app.core.WindowMatrixProvider
import app.dispatch7.CallbackRegistry
import app.functional.ObjectFunction
import collect.FrozenList
import descriptors.ParameterTypeFormatter
import download.DownloadMediaInfo
import drm.CallbackEvent
import drm.ProvisioningSession
import viewmodel.InitializerFactoryBuilder
import feed.FeedDetailState
import graphics.Brush
import graphics.RemoteConfigService
import imaging.GlideUtil
import lifecycle.HostLifecycle
import media.EpisodeItemsContent
import mediaqueue.QueueListener
import mediaqueue.QueueLogger
import mediaqueue.QueueState
import messaging.MessagingExecutors
import messaging.MessengerRpc
import messaging.RpcResponseContinuation
import saving.SaveScope
import saving.StateSaver
import scheduling.TaskScheduler
import signatures.FunctionInfo
import signatures.FunctionSignatureBuilder
import signatures.TypeInfo
import storage.StorageBackend
import text.StringConcat
import timing.Timestamped
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Shared implementation whose behaviour is selected by [type].
 */
class Dispatcher(
    @JvmField val type: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) : QueueListener, StateSaver, Continuation<Bundle, Any?>, ObjectFunction, WindowMatrixProvider  {
    constructor(authService: AuthService) : this(0, HashMap<Any, Any>(), authService)
    constructor(builder: InitializerFactoryBuilder, className: String) : this(1, className, builder)
    constructor(state: QueueState, listener: QueueListener?) : this(2, listener, state)
    /**
     * Type 9: the float array is scratch space that mapToWindow overwrites at every level, and the
     * IntArray(2) receives the x and y from getLocationInWindow.
     */
    constructor(tempMatrix: FloatArray) : this(9, tempMatrix, IntArray(2))
    constructor(backend: StorageBackend) : this(
        11,
        backend,
        Collections.synchronizedMap(HashMap<Any, Any>())
    )
    /**
     * Tag 12 gets a plain object and a queue holding up to 512 elements. Any other tag gets an
     * empty HashSet and a null secondary, which is the shape that enqueueProvisioning and
     * failProvisioning cast to.
     */
    constructor(obj: Int) : this(
        obj,
        when (obj) {
            12 -> Any()
            else -> HashSet<Any>()
        },
        when (obj) {
            12 -> ArrayBlockingQueue<Any>(512)
            else -> null
        }
    )
    /**
     * Both type 3 constructors leave one slot null: an Animator is wrapped in a new AnimatorSet
     * stored in `secondary`, while an Animation goes into `primary`.
     */
    constructor(animator: Animator) : this(3, null, AnimatorSet().also { it.play(animator) })
    constructor(animation: Animation) : this(3, animation, null)
    /**
     * Only the application context is kept; a null context leaves `primary` null.
     */
    constructor(context: Context?) : this(6, context?.applicationContext, null)

    /**
     * Type 7 filters downloads into a new FeedDetailState; every other type wraps the input with a
     * timestamp.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            7 -> {
                @Suppress("UNCHECKED_CAST")
                var downloads = o as List<DownloadMediaInfo>
                val ids = primary as LongArray
                // An empty id filter keeps every download
                if (ids.isNotEmpty()) {
                    val selected = ArrayList<DownloadMediaInfo>()
                    for (download in downloads) {
                        // `in` on a LongArray is a linear scan, and the kept downloads stay in
                        // their original order. For example, ids [5, 9] with downloads 3, 5, 9
                        // keeps 5 and 9.
                        if (download.id in ids) {
                            selected.add(download)
                        }
                    }
                    downloads = selected
                }
                val state = secondary as FeedDetailState
                val feedItem: FeedItem = state.feedItem
                val user: User = state.user
                // A new state is built with the same item, user, count and label, replacing only
                // the download list.
                FeedDetailState(feedItem, user, downloads, state.count, state.label)
            }
            else -> {
                // This branch needs a TimeUnit in `primary`; the time is read from TaskScheduler
                // in that unit and stored alongside it.
                val unit = primary as TimeUnit
                val time = TaskScheduler.now(unit)
                Timestamped(o, time, unit)
            }
        }
    }

    /**
     * Registers a FunctionInfo under a key made of the class name and a descriptor. For example,
     * class "Foo", name "f", no parameters and return type "V" gives the key "Foo.f()V".
     */
    fun registerFunction(name: String, variant: String, block: (FunctionSignatureBuilder) -> Unit) {
        val signatures = (secondary as InitializerFactoryBuilder).signatures
        val builder = FunctionSignatureBuilder(this, name, variant)
        // The block has to fill in the builder's parameters and returnType, because they are read
        // only after it returns.
        block(builder)
        val className = primary as String
        val parameters = builder.parameters
        val parameterTypes = parameters.map { it.first as String }
        val returnType = builder.returnType.first as String
        val descriptor = name + "(" + parameterTypes.joinToString("", transform = ParameterTypeFormatter.INSTANCE) + ")" +
            (if (returnType.length > 1) StringConcat.wrap(';', "L", returnType) else returnType)
        val key = "$className.$descriptor"
        val returnInfo = builder.returnType.second as TypeInfo
        val parameterInfos = parameters.map { it.second as TypeInfo }
        signatures[key] = FunctionInfo(returnInfo, parameterInfos, builder.options)
    }

    /**
     * Keeps one manager per HostLifecycle in the map in `primary`, so a repeated lifecycle returns
     * the cached instance.
     */
    fun obtainRequestManager(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: HostLifecycle,
        fragmentManager: androidx.fragment.app.e_2,
        startNow: Boolean
    ): com.bumptech.glide.p_2 {
        GlideUtil.verifyThread()
        GlideUtil.verifyThread()
        @Suppress("UNCHECKED_CAST")
        val managers = primary as HashMap<HostLifecycle, com.bumptech.glide.p_2>
        val existing = managers[lifecycle]
        if (existing == null) {
            val lifecycleAdapter = LifecycleAdapter(lifecycle)
            val treeNode = ChildManagerNode(this, fragmentManager)
            val manager = com.bumptech.glide.p_2(glide, lifecycleAdapter, treeNode, context)
            // The manager is stored before the listener is attached and before `startNow` is acted
            // on.
            managers[lifecycle] = manager
            lifecycleAdapter.addListener(ManagerLifecycleListener(this, lifecycle))
            if (startNow) {
                manager.k()
            }
            return manager
        }
        return existing
    }

    /**
     * Clears the active-session slot, then reports the error to every queued session: code 1 when
     * `fromDrm` is true, 3 otherwise.
     */
    fun failProvisioning(error: Exception, fromDrm: Boolean) {
        secondary = null
        @Suppress("UNCHECKED_CAST")
        val sessions = primary as HashSet<ProvisioningSession>
        // Taking a snapshot before clearing means changes made to the set inside handleError do
        // not affect this loop.
        val snapshot = FrozenList.copyOf(sessions)
        sessions.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as ProvisioningSession
            session.handleError(if (fromDrm) 1 else 3, error)
        }
    }

    /**
     * Saving delegates to the function in `primary`, and restore uses the function in `secondary`,
     * so a saver needs both slots set.
     */
    override fun save(scope: SaveScope, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (primary as (SaveScope, Any?) -> Any?)(scope, value)
    }

    /**
     * Queues the session; the HashSet ignores a duplicate. The session only starts provisioning
     * when no session is active.
     */
    fun enqueueProvisioning(session: ProvisioningSession) {
        @Suppress("UNCHECKED_CAST")
        (primary as HashSet<ProvisioningSession>).add(session)
        // Only one session provisions at a time
        if (secondary as ProvisioningSession? != null) {
            return
        }
        secondary = session
        val request = session.mediaDrm.createProvisionRequest()
        session.provisionRequest = request
        val handler = session.requestHandler
        // Message 1 carries the provision request, a fresh id from the shared counter and the
        // current elapsedRealtime.
        handler.obtainMessage(
            1,
            CallbackEvent(EpisodeItemsContent.idCounter.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    override fun restore(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (secondary as (Any?) -> Any?)(value)
    }

    /**
     * Recurses to the parent first, so each ancestor's scroll and position are folded into
     * `matrix` before this view's. Scroll is negated, so scrollX 30 translates by -30. At the top,
     * where the parent is not a View, the window location replaces left and top.
     */
    fun mapToWindow(view: View, matrix: FloatArray) {
        val tempMatrix = this.primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            mapToWindow(parent, matrix)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            RemoteConfigService.setIdentity(tempMatrix)
            RemoteConfigService.translate(tempMatrix, scrollX, scrollY)
            MatrixOps.concat(matrix, tempMatrix)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            RemoteConfigService.setIdentity(tempMatrix)
            RemoteConfigService.translate(tempMatrix, left, top)
            MatrixOps.concat(matrix, tempMatrix)
        } else {
            val location = this.secondary as IntArray
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            RemoteConfigService.setIdentity(tempMatrix)
            RemoteConfigService.translate(tempMatrix, scrollX, scrollY)
            MatrixOps.concat(matrix, tempMatrix)
            val x = location[0].toFloat()
            val y = location[1].toFloat()
            RemoteConfigService.setIdentity(tempMatrix)
            RemoteConfigService.translate(tempMatrix, x, y)
            MatrixOps.concat(matrix, tempMatrix)
        }
        val viewMatrix = view.matrix
        // The view's own transform is concatenated last, and only when it is not the identity.
        if (!viewMatrix.isIdentity) {
            Brush.transform(viewMatrix, tempMatrix)
            MatrixOps.concat(matrix, tempMatrix)
        }
    }

    override fun applyToWindow(view: View, matrix: FloatArray) {
        // The matrix is reset first because mapToWindow only concatenates onto it.
        RemoteConfigService.setIdentity(matrix)
        mapToWindow(view, matrix)
    }

    override fun onRequestSent(tag: String, requestId: Long, sentAt: Long, timeout: Long) {
        // Calls are forwarded only when a listener was supplied; otherwise they are dropped.
        val listener = primary as QueueListener?
        listener?.onRequestSent(tag, requestId, sentAt, timeout)
    }

    override fun onRequestFinished(tag: String, requestId: Long, statusCode: Int, result: Any?, sentAt: Long, receivedAt: Long) {
        val state = secondary as QueueState
        var code = statusCode
        if (primary as QueueListener? != null) {
            // For status 2001, the local sequence number is logged and every registered callback
            // is told to resync before the result is forwarded.
            if (code == 2001) {
                val args = arrayOf<Any?>(state.sequenceNumber)
                (state.logger as QueueLogger).log(
                    "Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                    args
                )
                for (callback in (state.connection.client as CallbackRegistry).callbacks) {
                    callback.onSequenceResync()
                }
                code = 2001
            }
            (primary as QueueListener).onRequestFinished(tag, requestId, code, result, sentAt, receivedAt)
        }
    }

    /**
     * Failed tasks are returned unchanged. A successful result containing "google.messenger" sends
     * the stored extras through the RPC again and chains the response continuation on the direct
     * executor; any other result, including null, returns the original task.
     */
    override fun then(task: Task<Bundle>): Any? {
        val rpc = primary as MessengerRpc
        val extras = secondary as Bundle
        if (!task.isSuccessful) {
            return task
        }
        val result: Bundle? = task.result
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.sendRequest(extras).onSuccessTask(MessagingExecutors.DIRECT, RpcResponseContinuation.INSTANCE)
        } else {
            task
        }
    }
}
