/*
 * Runs one of five short suspend bodies, chosen by kind, each acting on source with the single
 * long stored as delayMillis. Kinds 0 and 4 animate an animatable toward that long, read as a
 * packed offset, using a shared spring spec. Kind 1 passes it as a packed offset to a node's
 * offset animation, and kind 3 hands it to a fling dispatcher. Kind 2 waits that many milliseconds
 * and then fails a pointer handler's pending continuation. invoke builds a fresh copy through
 * create and starts it, and step records where to resume after each suspension.
 */
package app.ui

import animation.AnimatedValue
import basics.Unit
import concurrency.CoroutineLauncher
import concurrency.CoroutineScope
import continuations.Continuation
import functions.TwoArgFunction
import geometry.PackedOffset
import gestures.Failure
import gestures.PointerHandler
import app.coroutine2.CoroutineState
import magnifier.MagnifierNode
import nodes.AnimatedOffsetNode
import app.dispatch9.ResultUnwrapper
import scroll.FlingHolder
import suspension.SuspendLambda

/**
 * Suspend lambda shared by several call sites; [kind] selects the body that runs.
 */
class DelayedResume : SuspendLambda, TwoArgFunction {
    /**
     * Resume label: 0 before the first run, then 1 or 2 after a suspension point. Any other value
     * makes invokeSuspend throw.
     */
    @JvmField
    var step: Int = 0

    @JvmField
    val kind: Int

    /**
     * Only kind 2 uses this value as milliseconds. The other kinds treat it as packed offset bits
     * or as the dispatch argument.
     */
    @JvmField
    val delayMillis: Long

    @JvmField
    val source: Any?

    constructor(delayMillis: Long, source: PointerHandler, continuation: Continuation?) : super(2, continuation) {
        // This constructor always produces kind 2.
        kind = 2
        this.delayMillis = delayMillis
        this.source = source
    }

    constructor(source: Any?, delayMillis: Long, continuation: Continuation?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.source = source
        this.delayMillis = delayMillis
    }

    /**
     * The value argument is ignored. The copy keeps the same kind, source and delayMillis, and
     * reports to the given completion.
     */
    override fun create(value: Any?, completion: Continuation): Continuation =
        when (kind) {
            0 -> DelayedResume(source as AnimatedValue, delayMillis, completion, 0)
            1 -> DelayedResume(source as AnimatedOffsetNode, delayMillis, completion, 1)
            2 -> DelayedResume(delayMillis, source as PointerHandler, completion)
            3 -> DelayedResume(source as FlingHolder, delayMillis, completion, 3)
            else -> DelayedResume(source as MagnifierNode, delayMillis, completion, 4)
        }

    override fun invoke(scope: Any?, continuation: Any?): Any? =
        (create(scope as CoroutineScope, continuation as Continuation) as DelayedResume).invokeSuspend(Unit.INSTANCE)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            0 -> when (step) {
                0 -> {
                    // Rethrows if the coroutine was started with a failure. step is set before the
                    // suspending call, so a resumption lands in the step 1 branch, which only
                    // checks for a failure.
                    ResultUnwrapper.throwIfFailure(result)
                    val animatable = source as AnimatedValue
                    val target = PackedOffset(delayMillis)
                    val spec = MagnifierDefaults.springSpec
                    step = 1
                    if (AnimatedValue.animateToDefault(animatable, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                1 -> ResultUnwrapper.throwIfFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            1 -> when (step) {
                0 -> {
                    ResultUnwrapper.throwIfFailure(result)
                    // Calls the node's animateOffset function with the packed target and this
                    // continuation.
                    val animateOffset = (source as AnimatedOffsetNode).animateOffset
                    val target = PackedOffset(delayMillis)
                    step = 1
                    if (animateOffset.invoke(target, this) === suspended) {
                        return suspended
                    }
                }
                1 -> ResultUnwrapper.throwIfFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Example: with delayMillis 100, the body waits 92 ms, sets step 2, waits 8 ms, and
            // only then completes the continuation.
            2 -> {
                // Waits in two steps (all but the last 8 ms, then 8 ms) before failing the pending continuation.
                run {
                    when (step) {
                        0 -> {
                            ResultUnwrapper.throwIfFailure(result)
                            step = 1
                            if (CoroutineLauncher.delay(delayMillis - 8L, this) === suspended) {
                                return suspended
                            }
                        }
                        // Resuming after the first delay falls through to the second delay.
                        1 -> ResultUnwrapper.throwIfFailure(result)
                        // Resuming after the second delay leaves the block and goes straight to
                        // failing the continuation.
                        2 -> {
                            ResultUnwrapper.throwIfFailure(result)
                            return@run
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    step = 2
                    if (CoroutineLauncher.delay(8L, this) === suspended) {
                        return suspended
                    }
                }
                (source as PointerHandler).pendingContinuation?.resumeWith(ResultUnwrapper.wrapFailure(Failure(delayMillis)))
            }
            3 -> when (step) {
                0 -> {
                    ResultUnwrapper.throwIfFailure(result)
                    val dispatcher = (source as FlingHolder).dispatcher
                    step = 1
                    // The dispatcher receives delayMillis as its argument.
                    if (dispatcher.dispatch(delayMillis, this) === suspended) {
                        return suspended
                    }
                }
                1 -> ResultUnwrapper.throwIfFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            else -> when (step) {
                0 -> {
                    ResultUnwrapper.throwIfFailure(result)
                    // Follows the same steps as kind 0, but the animatable comes from the node.
                    val animatable = (source as MagnifierNode).animatable
                    val target = PackedOffset(delayMillis)
                    val spec = MagnifierDefaults.springSpec
                    step = 1
                    if (AnimatedValue.animateToDefault(animatable, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                1 -> ResultUnwrapper.throwIfFailure(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        // Every kind ends here. In kind 2, the pending continuation was just resumed with a
        // failure carrying delayMillis, or nothing was resumed if it was null.
        return Unit.INSTANCE
    }
}
