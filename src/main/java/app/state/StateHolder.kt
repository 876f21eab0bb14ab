/*
 * Holds one untyped value together with an integer kind code that the constructors set to match
 * the value's type. Each method casts the value to the one type it expects, such as a visibility
 * operation, a bounded queue, a membership set or an argument list. A method therefore works only
 * on an instance whose value has that type, and any other instance gets a ClassCastException.
 * Subclasses supply the binding, change, plan and invoke hooks, which updateMembership and
 * dispatchWithArgs call.
 */
package app.state

import android.content.Context
import android.view.View
import app.annotations.Annotated
import app.annotations.AnnotationSet
import app.arguments.ArgumentValue
import app.arguments.PendingArguments
import app.combine.FlowPlan
import app.core2.AnalyticsManager
import app.core2.ApplicationLogger
import app.core2.Declaration
import app.core2.ParentDescriptor
import app.core3.BindingPlan
import app.core3.BindingQueue
import app.core3.BindingRequest
import app.descriptors.Descriptor
import app.dispatch9.ChangeEvent
import app.fragments.VisibilityOperation
import app.scoping.Scoped
import app.sources.Source
import app.text.initialBarMax
import app.time.Clock
import app.types.TargetDescriptor
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import com.google.android.gms.common.internal.a0_2

/**
 * Shared base holding a single [value] whose meaning depends on [kind].
 */
abstract class StateHolder(var value: Any?, val kind: Int) : Scoped, Descriptor, Declaration, Annotated {

    // Not provided by this base class.
    override val type: ApplicationLogger
        get() = throw NullPointerException()
    /**
     * Reading any of these properties on an instance that does not override it throws
     * NullPointerException.
     */
    override val source: Source?
        get() = throw NullPointerException()
    override val context: Context?
        get() = throw NullPointerException()
    override val parentDescriptor: ParentDescriptor?
        get() = throw NullPointerException()
    override val clock: Clock?
        get() = throw NullPointerException()
    abstract fun onBind(request: BindingRequest)
    abstract fun onChange(event: ChangeEvent)
    abstract fun onFirstItem()
    abstract fun onEmpty()
    open val description: String?
        get() = null

    /**
     * Only x and y are used, and every float parameter is ignored. The same shared
     * PendingArguments object is overwritten on each call before it is handed to invoke.
     */
    public fun dispatchWithArgs(text: Float, topHeight: Float, x: Any?, y: Any?, width: Float, h: Float, action: Float): Any? {
        val arguments = value as PendingArguments
        arguments.first = x
        arguments.second = y
        return invoke(arguments)
    }
    public fun isViewStateMatching(): Boolean {
        val operation =  value as VisibilityOperation
        // State codes: 0 no view, 2 visible, 3 gone, 4 invisible
        val state: Int
        // A fragment with no view maps to state 0.
        val view = operation.fragment.view
        state = if (view != null) {
            val alpha = view.alpha
            // A fully transparent view that is still VISIBLE counts as invisible (4), so an alpha
            // fade to 0 matches an invisible target.
            if (alpha == 0f && view.visibility == View.VISIBLE) {
                4
            } else {
                val visibility = view.visibility
                when (visibility) {
                    View.VISIBLE -> 2
                    View.INVISIBLE -> 4
                    View.GONE -> 3
                    else -> throw IllegalArgumentException(initialBarMax(visibility, "Unknown visibility "))
                }
            }
        } else {
            0
        }
        val finalState = operation.finalState
        // An exact match passes, and so does any pair where neither side is visible (2). For
        // example, state 4 with final state 3 gives true, while state 2 with final state 4 gives
        // false.
        return state == finalState || state != 2 && finalState != 2
    }
    public fun enqueueBounded(item: QueuedItem) {
        val list = value as ArrayDeque<QueuedItem>
        // Once 20 items are queued, further items are dropped silently, which matches the capacity
        // of the deque built by the Int constructor.
        if (list.size < 20) {
            list.offer(item)
        }
    }
    public fun updateMembership(item: Any?, contains: Boolean) {
        val trimRange = value as MutableSet<Any?>
        // The size is read before the change so that the hooks fire on transitions. onFirstItem
        // runs only when adding to an empty set, and onEmpty runs only when a removal actually
        // takes out the last element (size 1 to 0).
        val n = trimRange.size
        if (contains) {
            trimRange.add(item)
            if (n == 0) {
                onFirstItem()
            }
        } else if (trimRange.remove(item) && n == 1) {
            onEmpty()
        }
    }
    public fun releaseChild() {
        val logger = (value as AnalyticsManager).logger
        // The logger is passed to checkInitialized before releaseChild is called on it.
        AnalyticsManager.checkInitialized(logger)
        logger.releaseChild()
    }
    abstract fun createPlan(): BindingPlan
    abstract fun createFlow(): FlowPlan
    /**
     * Kind 4 is the AnalyticsManager value that releaseChild reads.
     */
    constructor(fetchCount: AnalyticsManager?) : this(fetchCount, 4) {
        a0_2.i(fetchCount)
    }
    constructor(annotationSet: AnnotationSet) : this(annotationSet, 11)
    abstract operator fun invoke(item: PendingArguments): Any?
    constructor(targetDescriptor: TargetDescriptor) : this(targetDescriptor, 3)
    abstract fun onUnbind(request: BindingRequest)
    constructor(visibilityOperation: VisibilityOperation) : this( visibilityOperation, 7)
    /**
     * The header becomes the kind code. Kind 1 gives an identity-based set, so updateMembership
     * compares items by reference. Kinds 10 and 12 give a fresh queue or argument holder, and kind
     * 2 stores null. Every other code gets a 20-slot deque.
     */
    constructor(header: Int) : this( when (header) {
        1 -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        2 -> null
        10 -> BindingQueue()
        12 -> PendingArguments()
        else -> ArrayDeque<QueuedItem>(20)
    }, header)
    override val target: TargetDescriptor
        get() = value as TargetDescriptor
    override val annotations: AnnotationSet
        get() = value as AnnotationSet
    override fun toString(): String {
        // For kind 5, an empty list prints as an empty string, and a list of a and b prints as
        // "values=[a, b]".
        if (kind == 5) {
            val builder = StringBuilder()
            val list = value as List<Any?>
            if (!list.isEmpty()) {
                builder.append("values=")
                builder.append(Arrays.toString(list.toTypedArray<Any?>()))
            }
            return builder.toString()
        }
        return super.toString()
    }
    override val values: List<Any?>?
        get() = value as List<Any?>?
    override fun isTrivial(): Boolean {
        val list = value as List<Any?>
        // A single element must be an ArgumentValue, or the cast throws. An empty list is always
        // trivial.
        return list.isEmpty() || list.size == 1 && (list[0] as ArgumentValue).isConstant()
    }
}
