/*
 * Dispatches a family of two-argument suspend bodies through one class, where an integer state
 * fixed at construction picks the branch that runs in create, invoke and invokeSuspend. invoke
 * builds a fresh instance through create, which copies state and captured and stores the incoming
 * receiver into data; paired states instead carry this instance's data into the copy. invoke then
 * calls invokeSuspend on that copy with b0_2.a. Each invokeSuspend branch passes result to
 * ra.f_2.V and casts data and captured to the types its state expects. A state paired with values
 * of other types therefore fails with a ClassCastException.
 */
package app.coroutines

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle

import at.f0_2

import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.player.PlayerFragment

import gu.c0_2
import gu.c1_2
import gu.e0_2
import gu.e2_2
import gu.h1_2

import java.util.concurrent.CancellationException

import l1.d2_2
import l1.m2_2
import l1.o2_2
import l1.y0_2

import nr.j0_2

import tq.b0_2

import app.dispatch12.u0_2

/**
 * Holds the bodies of several two-argument suspend lambdas; [state] selects the one that runs,
 * [captured] is the value it closes over and [data] its receiver or second captured value.
 */
class SuspendAction : zq.i_2, hr.n_2 {
    /**
     * Fixed per instance, and create passes it on unchanged so the copy runs the same branch;
     * values 0 to 16 have their own branches, and any other value falls to the last one, which
     * create rebuilds as state 17.
     */
    val state: Int
    /**
     * Its type depends on the state, for example a PlayerFragment in state 13, a String in state
     * 11 and a Set in state 9.
     */
    val captured: Any?
    var data: Any? = null

    /**
     * Only this constructor fixes state at 10; it stores block as captured, and create rebuilds
     * state 10 copies through it, setting data afterwards.
     */
    constructor(block: hr.n_2, completion: xq.c_2) : super(2, completion) {
        state = 10
        captured = block as zq.i_2
    }

    /**
     * Branches using also { it.data = value } take data from the argument; states 2, 3, 4, 6, 11,
     * 12 and 17 ignore value and copy this instance's data, so data must already be set on the
     * original for them.
     */
    override fun create(value: Any?, completion: xq.c_2): xq.c_2 {
        return when (state) {
            0 -> SuspendAction(captured as VelocityDecay, completion, 0).also { it.data = value }
            1 -> SuspendAction(captured as bv.i_2, completion, 1).also { it.data = value }
            2 -> SuspendAction(data as c2.k, captured as o2_2, completion, 2)
            3 -> SuspendAction(data as un.u_2, captured as y0_2, completion, 3)
            4 -> SuspendAction(data as j0.c_2, captured as d2_2, completion, 4)
            5 -> SuspendAction(captured as hr.a_2, completion, 5).also { it.data = value }
            6 -> SuspendAction(data as d_2, captured as ra.l, completion, 6)
            7 -> SuspendAction(captured as k5.y0_2, completion, 7).also { it.data = value }
            8 -> SuspendAction(captured as l9.c_2, completion, 8).also { it.data = value }
            9 -> SuspendAction(captured as Set<*>, completion, 9).also { it.data = value }
            10 -> SuspendAction(captured as zq.i_2 as hr.n_2, completion).also { it.data = value }
            11 -> SuspendAction(data as p3.h_2, captured as String, completion, 11)
            12 -> SuspendAction(data as uc.l, captured as du.l, completion, 12)
            13 -> SuspendAction(captured as PlayerFragment, completion, 13).also { it.data = value }
            14 -> SuspendAction(captured as x0.q_2, completion, 14).also { it.data = value }
            15 -> SuspendAction(captured as x5.q_2, completion, 15).also { it.data = value }
            16 -> SuspendAction(captured as y0.x_2, completion, 16).also { it.data = value }
            else -> SuspendAction(data as rn.d_2, captured as y0_2, completion, 17)
        }
    }

    /**
     * Each branch casts receiver to the type its state later reads from data, such as gu.b0_2 for
     * states 5, 10, 14 and 16; states 0, 13 and the default branch return b0_2.a rather than the
     * copy's result.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        return when (state) {
            0 -> {
                // Only a null receiver is accepted, and create is then given null, so the copy's
                // data stays null when invokeSuspend checks it again.
                if (receiver != null) {
                    throw ClassCastException()
                }
                (create(null, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
                b0_2.a
            }
            5, 10, 14, 16 ->
                (create(receiver as gu.b0_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
            7 ->
                (create(receiver as k5.y0_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
            8 -> {
                (create(receiver as gu.b0_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
                throw NullPointerException()
            }
            9 ->
                (create(receiver as o5.b_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
            13 -> {
                (create(receiver as fo.j_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
                b0_2.a
            }
            else -> {
                (create(receiver as gu.b0_2, continuation as xq.c_2) as SuspendAction).invokeSuspend(b0_2.a)
                b0_2.a
            }
        }
    }

    /**
     * States 5, 7, 9, 10, 14 and 16 return values from their own work, while the others return
     * b0_2.a and act only through side effects.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (state) {
            0 -> {
                ra.f_2.V(result)
                if (data != null) {
                    throw ClassCastException()
                }
                b0_2.a
            }
            1 -> {
                ra.f_2.V(result)
                val scope = data as gu.b0_2
                val owner = captured as bv.i_2
                // The size comes from owner.g with a constraint built from two Float.MAX_VALUE
                // values, and u3.q_2.b and u3.q_2.c read two of its components separately below.
                val size = owner.g.c(ja.s_2.c(Float.MAX_VALUE, Float.MAX_VALUE))
                // A bv.c_2 block tagged 2 goes to e0_2.z only when the first component is
                // non-zero, and the second component gets tag 3, so a zero size passes neither.
                if (u3.q_2.b(size) != 0f) {
                    e0_2.z(scope, null, null, bv.c_2(owner, size, null, 2), 3)
                }
                if (u3.q_2.c(size) != 0f) {
                    e0_2.z(scope, null, null, bv.c_2(owner, size, null, 3), 3)
                }
                // A third block, p_2 tagged 4, is added only while owner.b's value is below 1, so
                // 0.5 qualifies and 1.0 does not.
                if ((owner.b.e() as Number).toFloat() < 1f) {
                    e0_2.z(scope, null, null, p_2(owner, null, 4), 3)
                }
                b0_2.a
            }
            2 -> {
                ra.f_2.V(result)
                // captured holds a Boolean, and c2.k.a runs on data only when that Boolean is
                // true.
                if ((captured as o2_2).value as Boolean) {
                    c2.k.a(data as c2.k)
                }
                b0_2.a
            }
            3 -> {
                ra.f_2.V(result)
                val target = captured as y0_2
                val viewModel = data as un.u_2
                // The map comes from the current un.r_2 value and the value read through
                // viewModel.g, and each run overwrites target's previous value.
                target.value = (viewModel.i.a.value as un.r_2).b.getUiThemeMapFromConfig(
                    viewModel.g.b().a
                )
                b0_2.a
            }
            // Passes the result of data's k() to the g method of captured.
            4 -> {
                ra.f_2.V(result)
                (captured as d2_2).g((data as j0.c_2).k())
                b0_2.a
            }
            5 -> {
                ra.f_2.V(result)
                val context = (data as gu.b0_2).K()
                val block = captured as hr.a_2
                // Runs the block on the calling thread, interruptible when the surrounding job is cancelled.
                try {
                    // threadState.f is set before the loop, and threadState.k() runs in the
                    // finally whether the block returns or throws.
                    val threadState = e2_2()
                    threadState.f = e0_2.t(e0_2.q(context), true, threadState)
                    val updater = e2_2.y
                    // A value of 0 runs the block only after compareAndSet succeeds, and a failed
                    // compareAndSet re-reads and retries; values 2 and 3 go straight to the block,
                    // and any other value goes to e2_2.l.
                    while (true) {
                        val current = updater.get(threadState)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                e2_2.l(current)
                                throw NullPointerException()
                            }
                        } else if (!updater.compareAndSet(threadState, current, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            threadState.k()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An InterruptedException raised anywhere in the try surfaces as a
                    // CancellationException with the interrupt kept as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            6 -> {
                ra.f_2.V(result)
                val g = (data as d_2).a
                val holder = captured as ra.l
                val d = holder.c as lc.b_2
                val c = holder.b as Context
                // hasInternet ends true on every path except one: the permission is granted, a
                // ConnectivityManager is found, and there is no active network, no capabilities or
                // neither Wi-Fi nor cellular transport.
                var hasInternet = false
                if (c.checkCallingOrSelfPermission(
                        Manifest.permission.ACCESS_NETWORK_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        val connectivityManager = c.getSystemService(Context.CONNECTIVITY_SERVICE)
                        if (connectivityManager is ConnectivityManager) {
                            val network = connectivityManager.activeNetwork
                            if (network != null) {
                                val capabilities = connectivityManager.getNetworkCapabilities(network)
                                if (capabilities != null &&
                                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                                ) {
                                    hasInternet = true
                                }
                            }
                        } else {
                            d.b("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                            hasInternet = true
                        }
                    } catch (e: Throwable) {
                        d.c("Error checking network connectivity: ${e.message}")
                        d.c(o9.u_2.d0(e))
                        // Any failure while querying is logged twice through d.c and then treated
                        // as online.
                        hasInternet = true
                    }
                } else {
                    // Without ACCESS_NETWORK_STATE the device is treated as online.
                    hasInternet = true
                }
                // g.q is the inverse, so an active network with only Ethernet transport counts as
                // offline here because only Wi-Fi and cellular are checked.
                g.q = !hasInternet
                b0_2.a
            }
            7 -> {
                ra.f_2.V(result)
                val previous = data as k5.y0_2
                // True only when data is a k5.c_2 whose a is at most captured's a, so 3 against 5
                // gives true, 6 against 5 gives false, and any other k5.y0_2 subtype gives false.
                previous is k5.c_2 && previous.a <= (captured as k5.y0_2).a
            }
            8 -> {
                ra.f_2.V(result)
                data as gu.b0_2
                throw NullPointerException()
            }
            9 -> {
                ra.f_2.V(result)
                val keys = (data as o5.b_2).a().keys
                // names collects the a of each key after casting the key to o5.e_2.
                val names = ArrayList<Any?>(uq.o_2.f0(keys, 10))
                for (key in keys) {
                    names.add((key as o5.e_2).a)
                }
                val requested = captured as Set<*>
                // The identity check against n5.j_2.a returns true outright. Otherwise the result
                // is true when a requested name is missing, e.g. {x, y} against keys x and z. An
                // empty requested set gives false.
                if (requested !== n5.j_2.a) {
                    requested.any { !names.contains(it as String) }
                } else {
                    true
                }
            }
            10 -> {
                ra.f_2.V(result)
                // The xq.e_2 element is looked up in the scope's context with xq.d_2.a as key, and
                // the !! throws if the context has none.
                val dispatcher = (data as gu.b0_2).K().get(xq.d_2.a)!! as xq.e_2
                val deferred = e0_2.a()
                val block = m2_2(deferred, captured as zq.i_2 as hr.n_2, null)
                e0_2.y(c1_2.a, dispatcher, c0_2.UNDISPATCHED, block)
                // Blocks on the dispatcher until the started coroutine has completed.
                while (!deferred.G()) {
                    try {
                        // A successful e0_2.D returns at once; only an InterruptedException sends
                        // control back to the completion check.
                        return e0_2.D(dispatcher, p_2(deferred, null, 19))
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting; check for completion again.
                    }
                }
                // Reached only when deferred.G() is already true at the check, and the value of
                // deferred.x() then becomes the result.
                deferred.x()
            }
            11 -> {
                // The String in captured goes to the i method of data's b, cast to jc.f_2.
                ra.f_2.V(result)
                ((data as p3.h_2).b as jc.f_2).i(captured as String)
                b0_2.a
            }
            12 -> {
                ra.f_2.V(result)
                val rpcHandler = (data as uc.l).a
                val request = captured as du.l
                // request.d is built from request with du.j_2 on first use and cached for later
                // runs, and its element at index 1 is read as the id to remove from rpcHandler.d.
                if (request.d == null) {
                    request.d = du.j_2(request)
                }
                val insertId = request.d!!.get(1) as String
                rpcHandler.d.remove(insertId)
                b0_2.a
            }
            13 -> {
                // Here captured is read before result reaches ra.f_2.V; each fo event type maps to
                // one navigation or view action, and any other type throws f0_2(15).
                val playerFragment = captured as PlayerFragment
                ra.f_2.V(result)
                when (val event = data as fo.j_2) {
                    is fo.h_2 -> {
                        val episodeId = event.a
                        val chapterId = event.b

                        val navController = o9.u_2.A(playerFragment)
                        val bundle = Bundle().apply {
                            putString("episode_id", episodeId)
                            putString("chapter_id", chapterId)
                            putString("feed_item_type", null)
                        }
                        navController.d(R.id.action_global_to_episodeDetailsFragment, bundle, null)
                    }
                    is fo.e_2 -> {
                        // I0 may be null, in which case nothing is cancelled.
                        playerFragment.I0?.cancel(null)
                    }
                    is fo.f_2 -> {
                        val episodeId = event.a
                        val streamType = event.c

                        val activity = playerFragment.n()
                        // Stays null unless there is an activity, the child picked by uq.n_2.z0
                        // from the nested nav host is a FeedItemDetailsFragment, and that child's
                        // arguments are read through jr.a_2.u.
                        val currentMediaId = if (activity != null) {
                            val navHost = activity.n().D(R.id.nested_nav_host_fragment)
                            val childFragments = navHost?.o()?.let { it.c.H() }
                            val current = if (childFragments != null) {
                                uq.n_2.z0(childFragments) as androidx.fragment.app.b_2?
                            } else {
                                null
                            }
                            if (current != null && current is FeedItemDetailsFragment) {
                                // A details fragment without arguments throws rather than counting
                                // as no current item.
                                val arguments = current.f
                                    ?: throw IllegalStateException(
                                        s.b0_2.k("Fragment ", current, " does not have any arguments.")
                                    )
                                jr.a_2.u(arguments).a
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                        // With episode e1 already shown nothing happens, and a null currentMediaId
                        // navigates unless episodeId is null as well.
                        if (currentMediaId != episodeId) {
                            val navController = o9.u_2.A(playerFragment)
                            val bundle = Bundle().apply {
                                putString("feed_item_id", episodeId)
                                putString("chapter_id", null)
                                // The player opens with autoplay set and the event's stream type
                                // as the feed item type.
                                putBoolean("autoplay", true)
                                putString("feed_item_type", streamType)
                                putString("playlist_title", null)
                            }
                            navController.d(R.id.action_global_to_playerFragment, bundle, null)
                        }
                    }
                    is fo.g_2 -> {
                        val newValue = event.a

                        val navController = o9.u_2.A(playerFragment)
                        val bundle = Bundle().apply {
                            putFloat("playback_rate", newValue)
                        }
                        navController.d(R.id.action_global_to_playbackSpeedBottomSheetFragment, bundle, null)
                    }
                    is fo.i_2 -> {
                        // Requires the fragment's view, so an event arriving before inflation
                        // throws instead of being ignored.
                        val view = playerFragment.Z ?: throw IllegalStateException("View not inflated yet")
                        j0_2.U(view, bp.d_2(event.a))
                    }
                    else -> throw f0_2(15)
                }

                b0_2.a
            }
            14 -> {
                ra.f_2.V(result)
                val scope = data as gu.b0_2
                val holder = captured as x0.q_2
                val jobRef = holder.b
                // jobRef is cleared first and its old value goes into the new un.i_2 block; the
                // loop stores the new job only while the slot is still empty.
                val previous = jobRef.getAndSet(null) as h1_2?
                val job = e0_2.z(scope, null, null, un.i_2(previous, holder, null, 16), 3)
                var replaced = false
                while (true) {
                    if (jobRef.compareAndSet(null, job)) {
                        replaced = true
                    } else if (jobRef.get() == null) {
                        continue
                    }
                    break
                }
                // False means another value reached jobRef between the clear and the
                // compareAndSet, so the new job is not stored there.
                replaced
            }
            15 -> {
                ra.f_2.V(result)
                val scope = data as gu.b0_2
                val observer = captured as x5.q_2
                val lifecycle = observer.a
                // At INITIALIZED or later the observer is passed to the lifecycle's B0; below
                // that, e0_2.h is called on the scope's context with null.
                if (lifecycle.E0() >= x5.p_2.INITIALIZED) {
                    lifecycle.B0(observer)
                } else {
                    e0_2.h(scope.K(), null)
                }
                b0_2.a
            }
            16 -> {
                ra.f_2.V(result)
                val scope = data as gu.b0_2
                val model = captured as y0.x_2
                // Both u0_2 blocks, tagged 1 and 2, share the same model, and the value of the
                // second e0_2.z call is what this state returns.
                e0_2.z(scope, null, null, u0_2(model, null, 1), 3)
                e0_2.z(scope, null, null, u0_2(model, null, 2), 3)
            }
            else -> {
                // The default state writes true into captured when data's p is non-null and false
                // otherwise.
                ra.f_2.V(result)
                (captured as y0_2).value = (data as rn.d_2).p != null
                b0_2.a
            }
        }
    }

    /**
     * create uses this for the states that carry data from the original: 2, 3, 4, 6, 11, 12 and
     * 17.
     */
    constructor(data: Any?, captured: Any?, completion: xq.c_2, state: Int) : super(2, completion) {
        this.state = state
        this.data = data
        this.captured = captured
    }

    /**
     * data stays null here until create assigns the incoming value through also.
     */
    constructor(captured: Any?, completion: xq.c_2, state: Int) : super(2, completion) {
        this.state = state
        this.captured = captured
    }
}
