/*
 * A NodeHandler whose kind picks one of three behaviours. Kind 0 latches whether any target passed
 * the predicate. Kind 1 keeps the first wr.c_2 passing the predicate. Kind 2 maps an annotation's
 * signature to a vr.l category. State lives in bag, and result reads it back after the walk.
 */
package app.descriptor

import app.util.Extensions
import java.io.Serializable
import kotlin.jvm.internal.y_2
import app.builtins.q_2

internal class DescriptorFilter(private val invoke: Any?, private val bag: Serializable, private val kind: Int) : NodeHandler() {

    /**
     * Swaps the arguments into the primary order and fixes kind 1, so the predicate becomes invoke
     * and the holder becomes bag.
     */
    constructor(holder: y_2<*>, predicate: (Any?) -> Boolean) : this(predicate, holder, 1)

    override fun enter(target: Any?): Boolean {
        return when(kind) {
            0 -> {
                val call = bag as BooleanArray
                val result = (invoke as (Any?) -> Boolean).invoke(target)
                if (result) {
                    call[0] = true
                }
                // Once any target has matched, enter returns false for it and for every later
                // target.
                !call[0]
            }
            1 -> {
                val holder = bag as y_2<*>
                holder.a == null
            }
            else -> {
                val annotation = target as wr.e_2
                val holder = bag as y_2<Any?>
                val transform = Extensions.signature(annotation, invoke as String)

                // The sets are checked in a fixed order, so a signature found in several sets gets
                // the first match. For example, one in both q_2.b and q_2.d becomes HIDDEN.
                if (q_2.b.contains(transform)) {
                    holder.a = vr.l.HIDDEN
                } else if (q_2.d.contains(transform)) {
                    holder.a = vr.l.VISIBLE
                } else if (q_2.c.contains(transform)) {
                    holder.a = vr.l.DEPRECATED_LIST_METHODS
                } else if (q_2.a.contains(transform)) {
                    holder.a = vr.l.DROP
                }
                // Returns false as soon as a category is stored.
                holder.a == null
            }
        }
    }

    /**
     * For kind 2, an empty holder reports NOT_CONSIDERED rather than null.
     */
    override fun result(): Any? = when(kind) {
        0 -> (bag as BooleanArray)[0]
        1 -> (bag as y_2<*>).a as wr.c_2?
        else -> (bag as y_2<*>).a as vr.l? ?: vr.l.NOT_CONSIDERED
    }

    override fun exit(descriptorCollector: Any?) {
        when(kind) {
            1 -> {
                val descriptor = descriptorCollector as wr.c_2
                val holder = bag as y_2<Any?>
                // The null check keeps the first matching descriptor, and later matches are
                // ignored.
                if(holder.a == null && (invoke as (Any?) -> Boolean).invoke(descriptor)) {
                    holder.a = descriptor
                }
            }
            else -> return
        }
    }
}
