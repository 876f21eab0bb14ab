/*
 * Runs a single sheet action as a two-argument suspend lambda whose branch is fixed by the index
 * given at construction. The caller invokes it with a CoroutineScope and a Continuation. invoke
 * builds a fresh instance through create and starts it with a successful Unit result.
 * invokeSuspend uses label to tell a first run from a resumption. On the first run it sets label
 * to 1, calls one suspending method on the shared SheetStateHolder and returns COROUTINE_SUSPENDED
 * if that call suspends; when resumed, it rethrows any failure from that call and otherwise
 * finishes with Unit.
 */
package app.sheet

import androidx.compose.material3.internal.a_2
import app.dispatch9.ResultUnwrapper
import app.state.SnapshotFloatValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs one sheet action, picked by [stateIndex]:
 * 0 and 5 hide the sheet, 1 and 3 partially expand it, 2 shows it and
 * 4 animates it to [SheetValue.Expanded] with the current velocity.
 */
class SheetActionLambda(

    val sheetState: SheetStateHolder,
    completion: Continuation<Any?>?,
    val stateIndex: Int
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Resume point: 0 before the action starts and 1 once the suspending sheet call has been made.
     * invokeSuspend rejects any other value with IllegalStateException.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {

        // The value argument is ignored. Each copy keeps the same sheetState and is bound to the
        // new completion. Indexes 0 to 4 are copied as they are and any other index becomes 5, so
        // an index of 7 runs the same hide branch as 5.
        when (stateIndex) {

            0 -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 0
            )

            1 -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 1
            )

            2 -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 2
            )

            3 -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 3
            )

            4 -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 4
            )

            else -> return SheetActionLambda(

                sheetState,
                completion as Continuation<Any?>, 5
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {

        val index = stateIndex

        // Both casts throw ClassCastException if the caller passes a scope or continuation of
        // another type.
        val scope = p1 as CoroutineScope

        val continuation = p2 as Continuation<*>

        when (index) {

            // Each branch starts a new instance rather than this one, so invoke never advances the
            // receiver's own label.
            0 -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))

            1 -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))

            2 -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))

            3 -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))

            4 -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))

            else -> return (create(scope, continuation) as SheetActionLambda)
                .invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {

        val suspended = COROUTINE_SUSPENDED
        val unit = Unit

        when (stateIndex) {

            0 -> {

                // On resumption label is 1, so the failure check rethrows an exception raised by
                // hide; otherwise control falls through to return Unit.
                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    // label is set before the call so that a resume after suspension takes the
                    // resumed path instead of calling hide a second time.
                    label = 1

                    if (sheetState.hide(this) == suspended)
                        return suspended
                }

                return unit
            }

            1 -> {

                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    label = 1

                    // Branches 1 and 3 run the same partialExpand call with the same label
                    // handling.
                    if (sheetState.partialExpand(this) == suspended)
                        return suspended
                }

                return unit
            }

            2 -> {

                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    label = 1

                    // The keys of this anchor map decide the target, so a sheet configured without
                    // a partially expanded position goes straight to Expanded.
                    val anchorPositions = sheetState.anchoredDraggableState.anchors.positions
                    val partial = SheetValue.PartiallyExpanded

                    // Falls back to Expanded when there is no partially expanded anchor
                    val target = if (!anchorPositions.containsKey(partial))
                        SheetValue.Expanded
                    else
                        partial

                    val outcome = sheetState.animateTo(target, this)

                    // Any result from animateTo other than COROUTINE_SUSPENDED is replaced by
                    // Unit, so its value never reaches the caller.
                    if ((if (outcome != suspended) unit else outcome) == suspended)
                        return suspended
                }

                return unit
            }

            3 -> {

                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    label = 1

                    if (sheetState.partialExpand(this) == suspended)
                        return suspended
                }

                return unit
            }

            4 -> {

                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    label = 1

                    val draggableState = sheetState.anchoredDraggableState

                    // The cast throws ClassCastException if velocityState is not a
                    // SnapshotFloatValue. The velocity is read once here and is not re-read while
                    // the call runs.
                    val velocity = (draggableState.velocityState as SnapshotFloatValue).floatValue

                    // a_2.b receives the drag state, the Expanded target, that velocity and this
                    // lambda as its continuation.
                    val outcome = a_2.b(
                        draggableState,
                        SheetValue.Expanded,
                        velocity,
                        this
                    )

                    // Only whether a_2.b suspends is used. Any other return value is discarded in
                    // favour of Unit.
                    if ((if (outcome != suspended) unit else outcome) == suspended)
                        return suspended
                }

                return unit
            }

            else -> {

                if (label != 0) {

                    if (label != 1)
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")

                    ResultUnwrapper.throwOnFailure(result)

                } else {

                    ResultUnwrapper.throwOnFailure(result)
                    label = 1

                    // Reached for index 5, and for any index outside 0 to 4 when the instance was
                    // built through create.
                    if (sheetState.hide(this) == suspended)
                        return suspended
                }

                return unit
            }
        }
    }
}
