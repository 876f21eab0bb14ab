/*
 * Holds three suspend bodies in one class, chosen by caseIndex, and runs each as a one-step
 * resumable state machine. Calling a does not run this instance: it builds a fresh one bound to
 * the completion passed as its third argument and starts it through invokeSuspend. Cases 0 and 1
 * run the captured action against the receiver's b, while the other case hands one array element
 * to a collector. The label field carries progress from the first run to a later resume.
 */
package app.coroutine

import java.io.Serializable

/**
 * Suspend lambdas that share one class; [caseIndex] selects the body.
 */
class CapturedSuspendBlock : zq.i_2, hr.o_2 {
    /**
     * 0 before the first invokeSuspend and 1 once the body has started; any other value makes
     * invokeSuspend throw IllegalStateException.
     */
    @JvmField var label: Int = 0
    /**
     * The four-argument constructor supplies 0 or 1 and the two-argument one supplies 2; every
     * value other than 0 and 1 runs the array branch.
     */
    @JvmField val caseIndex: Int
    /**
     * receiver and arguments are untyped because their meaning depends on caseIndex: a p_2 holder
     * and an ac.t_2 action for cases 0 and 1, a ju.j_2 collector and an array for the other case.
     */
    @JvmField var receiver: Any? = null
    @JvmField var arguments: Serializable? = null

    /**
     * receiver and arguments stay null here until a fills them in on the copy it creates.
     */
    constructor(arity: Int, completion: xq.c_2) : super(arity, completion) {
        caseIndex = 2
    }

    /**
     * Always passes arity 3 to the superclass, matching the three parameters of a.
     */
    constructor(scope: b0.v0_2, action: ac.t_2, completion: xq.c_2, index: Int) : super(3, completion) {
        caseIndex = index
        receiver = scope
        arguments = action
    }

    /**
     * Each call builds a new instance with the given completion, so each call gets its own label.
     * Cases 0 and 1 ignore first and second and reuse this instance's receiver and arguments,
     * while the other case takes its collector and array from first and second.
     */
    override fun a(first: Any?, second: Any?, third: Any?): Any? {
        return when (caseIndex) {
            0 -> CapturedSuspendBlock(
                receiver as p_2,
                arguments as ac.t_2,
                third as xq.c_2,
                0,
            ).invokeSuspend(tq.b0_2.a)
            1 -> CapturedSuspendBlock(
                receiver as p_2,
                arguments as ac.t_2,
                third as xq.c_2,
                1,
            ).invokeSuspend(tq.b0_2.a)
            else -> {
                val lambda = CapturedSuspendBlock(
                    3,
                    third as xq.c_2,
                )
                lambda.receiver = first as ju.j_2
                lambda.arguments = second as Array<*>
                lambda.invokeSuspend(tq.b0_2.a)
            }
        }
    }

    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0, 1 -> {
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                if (label == 0) {
                    ra.f_2.V(result)
                    val scope = (receiver as p_2).b
                    val action = arguments as ac.t_2
                    // Set before the action runs, so if it suspends, the later resume lands in the
                    // label 1 branch instead of starting the action again.
                    label = 1
                    // The suspend marker is passed straight up; any other return falls through to
                    // tq.b0_2.a at once.
                    if (action.invoke(scope, this) === suspended) return suspended
                } else if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } else {
                    // On resume the delivered result goes through ra.f_2.V before the body
                    // finishes with tq.b0_2.a.
                    ra.f_2.V(result)
                }
                return tq.b0_2.a
            }
            else -> {
                val suspended = yq.a_2.COROUTINE_SUSPENDED
                if (label == 0) {
                    ra.f_2.V(result)
                    val collector = receiver as ju.j_2
                    // Emits the first value that differs from the default one, or the default itself.
                    val resolvedAction = (arguments as Array<na.c_2?>).firstOrNull { it != na.a_2.a } ?: na.a_2.a
                    label = 1
                    // This branch returns the suspend marker from collector.f unchanged, in the
                    // same way as cases 0 and 1.
                    if (collector.f(resolvedAction, this) === suspended) return suspended
                } else if (label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ra.f_2.V(result)
                }
                return tq.b0_2.a
            }
        }
    }
}
