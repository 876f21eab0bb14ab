/*
 * Runs one of several coroutine bodies chosen by caseIndex (0 to 6, with any other value using the
 * lifecycle body built with 7). invoke first calls create, which builds a fresh instance with
 * label 0 carrying the same captured values, and then runs invokeSuspend on that copy with
 * tq.b0_2.a as the starting result. invokeSuspend is a two-state machine. With label 0 it does the
 * work up to a single suspension point and sets label to 1 before that point. With label 1 it
 * finishes, and any other label throws. Values needed after resuming are stored in scope and
 * first, and several bodies run the same cleanup on normal completion and on failure.
 */
package app.dispatch

import android.graphics.Bitmap
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Several suspend lambda bodies sharing one class; [caseIndex] picks the body that
 * [create] copies and [invokeSuspend] runs.
 */
class SuspendBlock : zq.i_2, hr.n_2 {

    /**
     * Keeps scope from the caller; create uses this form for cases 3, 4 and 5, which carry
     * this.scope forward and ignore the value passed to create.
     */
    constructor(
        scope: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: xq.c_2?,
        caseIndex: Int
    ) : super(2, continuation) {
        this.caseIndex = caseIndex
        this.scope = scope
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Leaves scope null; create uses this form for cases 0 and 6, then assigns the value it
     * received to scope on the new instance.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: xq.c_2?,
        caseIndex: Int
    ) : super(2, continuation) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always selects the fallback body; first and scope stay null until that body stores its two
     * Ref holders there before suspending.
     */
    constructor(lifecycle: fd.a_2, scope: gu.b0_2, block: hr.n_2, continuation: xq.c_2?) :
            super(2, continuation) {
        caseIndex = 7
        val destroyedState = x5.p_2.DESTROYED
        second = lifecycle
        third = scope
        fourth = block as zq.i_2
    }

    /**
     * Selects case 2, whose body later reuses scope and first to hold the job and the unregister
     * handle across the suspension.
     */
    constructor(recomposer: l1.o1_2, runner: l1.n1_2, frameSource: l1.u0_2, continuation: xq.c_2?) :
            super(2, continuation) {
        caseIndex = 2
        second = recomposer
        third = runner
        fourth = frameSource
    }

    /**
     * onEvent is stored under the zq.i_2 type so that create and invokeSuspend can cast it back to
     * hr.o_2.
     */
    constructor(source: q2.w_2, onEvent: hr.o_2, onEnd: hr.k, target: q1_2, continuation: xq.c_2?) :
            super(2, continuation) {
        caseIndex = 1
        first = source
        second = onEvent as zq.i_2
        third = onEnd
        fourth = target
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (caseIndex == 6) {
            // This body never completes normally, so the caller always sees a suspension.
            (create(p1, p2 as xq.c_2) as SuspendBlock).invokeSuspend(tq.b0_2.a)
            return yq.a_2.COROUTINE_SUSPENDED
        }
        // Returns what the copy's first step yields: COROUTINE_SUSPENDED if it suspended,
        // otherwise its final result.
        return (create(p1, p2 as xq.c_2) as SuspendBlock).invokeSuspend(tq.b0_2.a)
    }

    /**
     * For cases 0, 1, 2 and 6 this starts as the value given to create; case 2 and the fallback
     * body overwrite scope and first before suspending, so on resume they no longer hold their
     * original contents.
     */
    var scope: Any? = null
    var first: Any? = null
    val second: Any?
    val third: Any?
    val fourth: Any?
    val caseIndex: Int
    /**
     * 0 before the first step and 1 while suspended; every body checks it on entry to choose
     * between starting and resuming.
     */
    var label: Int = 0

    /**
     * Never reuses this instance: each call returns a new SuspendBlock with label 0, so separate
     * invocations do not share label or stored state.
     */
    override fun create(value: Any?, continuation: xq.c_2): xq.c_2 {
        return when (caseIndex) {
            0 -> SuspendBlock(first, second, third, fourth, continuation, 0).also {
                it.scope = value
            }
            1 -> SuspendBlock(
                first as q2.w_2,
                (second as zq.i_2) as hr.o_2,
                third as hr.k,
                fourth as q1_2,
                continuation
            ).also {
                it.scope = value
            }
            2 -> SuspendBlock(second as l1.o1_2, third as l1.n1_2, fourth as l1.u0_2, continuation).also {
                it.scope = value
            }
            // These cases keep the scope captured at construction; value is not used.
            3 -> SuspendBlock(scope, first, second, third, fourth, continuation, 3)
            4 -> SuspendBlock(scope, first, second, third, fourth, continuation, 4)
            5 -> SuspendBlock(scope, first, second, third, fourth, continuation, 5)
            6 -> SuspendBlock(first, second, third, fourth, continuation, 6).also {
                it.scope = value
            }
            else -> {
                val lifecycle = second as fd.a_2
                val destroyedState = x5.p_2.DESTROYED
                // Builds the case 7 instance whatever caseIndex held, and ignores value.
                SuspendBlock(lifecycle, third as gu.b0_2, (fourth as zq.i_2) as hr.n_2, continuation)
            }
        }
    }

    /**
     * Dispatches on caseIndex. Every branch throws IllegalStateException when label is neither 0
     * nor 1, and every branch calls ra.f_2.V(result) before doing any other work with result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            // Sets target.e from owner and options, then hands target a handler and a callback. It
            // suspends only if target.a does; on resume there is nothing left to do but return
            // tq.b0_2.a.
            0 -> {
                val options = third as d_2
                val owner = second as k
                val target = first as i3_2
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ra.f_2.V(result)
                } else {
                    ra.f_2.V(result)
                    val receiver = scope as p2_2
                    target.e = k.a1(owner, options)
                    val job = fourth as gu.h1_2
                    val handler = h_2(owner, target, job, receiver)
                    val callback = am.z0_2(owner, target, options, 1)
                    label = 1
                    // label is set to 1 beforehand, so a later resume goes to the branch above; a
                    // non-suspending return falls through to completion.
                    if (target.a(handler, callback, this) === suspended) {
                        return suspended
                    }
                }
                return tq.b0_2.a
            }
            // Wraps the scope and the three callbacks in an x2_2, passes it to e3_2.c together
            // with source, and completes once that call finishes.
            1 -> {
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ra.f_2.V(result)
                } else {
                    ra.f_2.V(result)
                    val coroutineScope = scope as gu.b0_2
                    val source = first as q2.w_2
                    val block = x2_2(
                        coroutineScope,
                        (second as zq.i_2) as hr.o_2,
                        third as hr.k,
                        fourth as q1_2,
                        null
                    )
                    label = 1
                    if (e3_2.c(source, block, this) === suspended) {
                        return suspended
                    }
                }
                return tq.b0_2.a
            }
            // Claims the recomposer for a new job, registers an apply observer, and adds its info
            // to the shared running set. It then suspends in gu.e0_2.j. Every exit, whether normal
            // completion, a throw before suspending, or a failed resume, undoes all three steps in
            // the same order.
            2 -> {
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                val job: gu.h1_2
                val unregister: ul.g_2
                if (currentLabel == 0) {
                    ra.f_2.V(result)
                    // The job is derived from the scope's K() and is what recomposer.c is set to
                    // and later compared against.
                    job = gu.e0_2.q((scope as gu.b0_2).K())
                    val recomposer = second as l1.o1_2
                    // All three checks and the claim happen under recomposer.b, so two runs cannot
                    // both see c as null and both store their job.
                    synchronized(recomposer.b) {
                        val closeCause = recomposer.d
                        if (closeCause != null) {
                            throw closeCause
                        }
                        // compareTo <= 0 rejects ShuttingDown and any state declared before it.
                        if ((recomposer.t.value as l1.l1_2).compareTo(l1.l1_2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.c != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.c = job
                        recomposer.w()
                    }
                    val observedRecomposer = second as l1.o1_2
                    val applyObserver = f2_2(observedRecomposer, 23)
                    v1.l.f(v1.l.a)
                    synchronized(v1.l.c) {
                        // Replaces v1.l.h with the result of uq.n_2.O0 while holding the v1.l.c
                        // lock.
                        v1.l.h = uq.n_2.O0(applyObserver, v1.l.h as Collection<*>)
                    }
                    // unregister.c() is the undo step for the line above and is called on every
                    // exit path below.
                    unregister = ul.g_2(applyObserver, 3)
                    val runningRecomposers = l1.o1_2.y
                    val info = (second as l1.o1_2).x
                    // Add this recomposer's info to the shared running set with a compare-and-set retry loop.
                    var runningState: ju.f1
                    var current: Any?
                    var updated: r1.b_2
                    // If info is already a key, updated stays equal to current and the loop breaks
                    // without writing. If the set is empty, info becomes both a and b with two
                    // empty links. Otherwise info is appended after the tail b. Example: a set
                    // holding only A has links {A:(e,e)}; adding B gives {A:(e,B), B:(A,e)} with a
                    // = A and b = B.
                    do {
                        runningState = l1.o1_2.y
                        current = runningState.value as o1.b_2
                        updated = current as r1.b_2
                        val emptyLink = s1.b_2.a
                        val links = updated.c
                        if (!links.containsKey(info)) {
                            if (updated.isEmpty()) {
                                val newLinks = links.a(info, r1.a_2(emptyLink, emptyLink))
                                updated = r1.b_2(info, info, newLinks)
                            } else {
                                val last = updated.b
                                val lastLink = links.get(last)!! as r1.a_2
                                val newLinks = links.a(last, r1.a_2(lastLink.a, info))
                                    .a(info, r1.a_2(last, emptyLink))
                                updated = r1.b_2(updated.a, info, newLinks)
                            }
                        }
                        if (current === updated) {
                            break
                        }
                        val nullSymbol = ku.c_2.b
                        if (current == null) {
                            // A null current is swapped for ku.c_2.b before the compare-and-set
                            // call l.
                            current = nullSymbol
                        }
                    } while (!runningState.l(current, updated))
                    val outcome = try {
                        val knownRecomposer = second as l1.o1_2
                        // Takes the list from z() while holding recomposer.b, then calls t() on
                        // each entry outside the lock.
                        val known = synchronized(knownRecomposer.b) {
                            knownRecomposer.z()
                        }
                        val size = known.size
                        for (index in 0 until size) {
                            (known[index] as l1.w_2).t()
                        }
                        val body = ac.t_2(third as l1.n1_2, fourth as l1.u0_2, null, 29)
                        // These stores must come before the suspending call, because the resume
                        // branch reads job and unregister back from scope and first.
                        scope = job
                        first = unregister
                        label = 1
                        gu.e0_2.j(body, this)
                    } catch (e: Throwable) {
                        unregister.c()
                        val stoppedRecomposer = second as l1.o1_2
                        synchronized(stoppedRecomposer.b) {
                            if (stoppedRecomposer.c === job) {
                                stoppedRecomposer.c = null
                            }
                            stoppedRecomposer.w()
                        }
                        val stoppedRunning = l1.o1_2.y
                        l1.t0_2.b((second as l1.o1_2).x)
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    // Resuming: job and unregister are recovered from the fields set before
                    // suspending; if ra.f_2.V throws, the same cleanup runs before rethrowing.
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    unregister = first as ul.g_2
                    job = scope as gu.h1_2
                    try {
                        ra.f_2.V(result)
                    } catch (e: Throwable) {
                        unregister.c()
                        val stoppedRecomposer = second as l1.o1_2
                        synchronized(stoppedRecomposer.b) {
                            if (stoppedRecomposer.c === job) {
                                stoppedRecomposer.c = null
                            }
                            stoppedRecomposer.w()
                        }
                        val stoppedRunning = l1.o1_2.y
                        l1.t0_2.b((second as l1.o1_2).x)
                        throw e
                    }
                }
                // Normal completion uses the same undo order: unregister, release the claim under
                // the lock and call w(), then l1.t0_2.b with the info.
                unregister.c()
                val finishedRecomposer = second as l1.o1_2
                synchronized(finishedRecomposer.b) {
                    if (finishedRecomposer.c === job) {
                        finishedRecomposer.c = null
                    }
                    finishedRecomposer.w()
                }
                val finishedRunning = l1.o1_2.y
                l1.t0_2.b((second as l1.o1_2).x)
                return tq.b0_2.a
            }
            // Collects a flow built from the observed value into a ku.k collector.
            // n0.y0_2.p(fieldState) runs on every exit: completion without suspending, failure
            // before or after suspending, and normal resume.
            3 -> {
                val fieldState = scope as n0.c1_2
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ra.f_2.V(result)
                    } catch (e: Throwable) {
                        n0.y0_2.p(fieldState)
                        throw e
                    }
                } else {
                    ra.f_2.V(result)
                    try {
                        val observed = first as l1.y0_2
                        val flow = androidx.compose.runtime.d_2.k(n0.y_2(observed, 1))
                        val collector = ku.k(fieldState, second as m3.y_2, third as b1.j1_2, fourth as m3.k, 1)
                        label = 1
                        if (flow.a(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        n0.y0_2.p(fieldState)
                        throw e
                    }
                }
                n0.y0_2.p(fieldState)
                return tq.b0_2.a
            }
            // Computes a rectangle for the transformed cursor offset and passes it to requester.a.
            // This branch returns tq.b0_2.a unless that call suspends.
            4 -> {
                var outcome: Any? = tq.b0_2.a
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ra.f_2.V(result)
                } else {
                    ra.f_2.V(result)
                    val requester = scope as k0.b_2
                    val value = first as m3.x_2
                    val fieldState = (second as n0.c1_2).a
                    val layoutResult = (third as n0.x1_2).a
                    val offsetMapping = fourth as m3.q_2
                    label = 1
                    // The offset from h3.t0_2.f(value.b) is mapped through offsetMapping.u before
                    // the rectangle is chosen.
                    val offset = offsetMapping.u(h3.t0_2.f(value.b))
                    val bounds: d2.b_2
                    // Inside the text the rectangle is the one at offset; past the end it is the
                    // previous position. Example: with length 5, offset 5 uses b(4). Only offset 0
                    // with empty text reaches the fallback.
                    if (offset < layoutResult.a.a.b.length) {
                        bounds = layoutResult.b(offset)
                    } else if (offset != 0) {
                        bounds = layoutResult.b(offset - 1)
                    } else {
                        // Empty text: a 1-wide rectangle whose height is the low 32 bits of the packed size.
                        val size = n0.m1_2.b(fieldState.b, fieldState.g, fieldState.h)
                        bounds = d2.b_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requested = requester.a(bounds, this)
                    // requester.a's own return value is discarded: outcome becomes
                    // COROUTINE_SUSPENDED only if requester.a suspends, and stays tq.b0_2.a
                    // otherwise.
                    if ((if (requested !== suspended) outcome else requested) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Builds a bb.j_2 chain that starts at index 0 with request passed in two positions
            // and a flag set when fourth is a non-null Bitmap. It returns whatever chain.e
            // returns, and on resume it returns result unchanged.
            5 -> {
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                var outcome = result
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ra.f_2.V(result)
                } else {
                    ra.f_2.V(result)
                    val request = scope as gb.i_2
                    val chain = bb.j_2(
                        request,
                        (first as wa.i_2).h,
                        0,
                        request,
                        second as hb.g_2,
                        third as wa.c_2,
                        (fourth as Bitmap?) != null
                    )
                    label = 1
                    outcome = chain.e(request, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Publishes a new session in holder.c and suspends in host.a. Every way out, whether
            // host.a throws or the coroutine is resumed, reaches the lines that clear holder.c and
            // throw, so this branch never returns a value after suspending.
            6 -> {
                val holder = third as x0.b_2
                val host = first as x2.o0_2
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                val error: Throwable = if (currentLabel == 0) {
                    ra.f_2.V(result)
                    val coroutineScope = scope as gu.b0_2
                    val inputFactory = x0.b0_2.a
                    val view: View = host.a
                    val textInput = x0.x_2(view)
                    val session = x0.c0_2(host.a, x0.a_2(fourth as x0.y_2), textInput)
                    if (v0.b_2.a) {
                        // The extra launch on coroutineScope runs only when v0.b_2.a is true;
                        // otherwise the session is created without it.
                        gu.e0_2.z(coroutineScope, null, null, un.i_2(holder, textInput, null, 13), 3)
                    }
                    val onSession = second as hr.k?
                    if (onSession != null) {
                        // onSession sees the session before holder.c is set.
                        onSession.invoke(session)
                    }
                    holder.c = session
                    try {
                        label = 1
                        host.a(session, this)
                        // The return value of host.a is ignored; reaching this line always reports
                        // suspension.
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ra.f_2.V(result)
                        // A resume that does not fail still ends in an at.f0_2(14) error, which is
                        // caught so holder.c can be cleared before it is thrown.
                        throw at.f0_2(14)
                    } catch (e: Throwable) {
                        e
                    }
                }
                holder.c = null
                throw error
            }
            else -> {
                // Returns at once if the lifecycle is already DESTROYED. Otherwise it registers an
                // observer built from ON_START, ON_STOP, a mutex and block, then waits on a
                // continuation. When it finishes or fails, it cancels any job the observer stored
                // in launchedJob and removes the observer.
                val unit = tq.b0_2.a
                val lifecycle = second as fd.a_2
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                val currentLabel = label
                val launchedJob: Ref.ObjectRef<Any?>
                val observerRef: Ref.ObjectRef<Any?>
                if (currentLabel == 0) {
                    ra.f_2.V(result)
                    if (lifecycle.E0() == x5.p_2.DESTROYED) {
                        return unit
                    }
                    // The two Ref holders are shared with the observer and the cleanup code, so a
                    // job launched later by the observer can still be cancelled here.
                    launchedJob = Ref.ObjectRef()
                    observerRef = Ref.ObjectRef()
                    val outcome = try {
                        val startedState = x5.p_2.STARTED
                        val coroutineScope = third as gu.b0_2
                        val block = fourth as zq.i_2
                        // The holders are stored in scope and first before suspending, because the
                        // resume branch reads them back from there.
                        scope = launchedJob
                        first = observerRef
                        label = 1
                        val continuation = gu.m_2(1, il.a0_2.u(this))
                        // s() is called on the continuation before the observer exists; the value
                        // of r() after registration decides whether this step suspends.
                        continuation.s()
                        val startEvent = x5.o_2.ON_START
                        val stopEvent = x5.o_2.ON_STOP
                        val mutex = qu.d_2.a()
                        val observer = x5.f0_2(
                            startEvent,
                            launchedJob,
                            coroutineScope,
                            stopEvent,
                            continuation,
                            mutex,
                            block as hr.n_2
                        )
                        // observerRef is filled before B0, so if registration throws, the catch
                        // block can still pass the observer to M0.
                        observerRef.element = observer
                        lifecycle.B0(observer)
                        continuation.r()
                    } catch (e: Throwable) {
                        // Both holders may still be empty here; each cleanup step runs only for a
                        // value that was actually set.
                        val job = launchedJob.element as gu.h1_2?
                        if (job != null) {
                            job.cancel(null)
                        }
                        val registered = observerRef.element as x5.r_2?
                        if (registered != null) {
                            lifecycle.M0(registered)
                        }
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    observerRef = first as Ref.ObjectRef<Any?>
                    launchedJob = scope as Ref.ObjectRef<Any?>
                    try {
                        ra.f_2.V(result)
                    } catch (e: Throwable) {
                        val job = launchedJob.element as gu.h1_2?
                        if (job != null) {
                            job.cancel(null)
                        }
                        val registered = observerRef.element as x5.r_2?
                        if (registered != null) {
                            lifecycle.M0(registered)
                        }
                        throw e
                    }
                }
                // Normal completion performs the same two cleanup steps as the failure paths, then
                // returns tq.b0_2.a.
                val job = launchedJob.element as gu.h1_2?
                if (job != null) {
                    job.cancel(null)
                }
                val registered = observerRef.element as x5.r_2?
                if (registered != null) {
                    lifecycle.M0(registered)
                }
                return unit
            }
        }
    }

}
