/*
 * Exposes ComposeUi's node constructor and its four setters (measure policy, composition locals,
 * modifier, composite key hash) as static fields, so callers can treat them as plain function
 * values.
 */
package node

/** ComposeUiNode.Companion's node factory and setters under invented names (see ComposeUi). */
object NodeOps {
    @JvmField val CONSTRUCTOR: Function0<Any> = ComposeUi.Constructor
    @JvmField val SET_MEASURE_POLICY: Function2<Any, Any, Unit> = ComposeUi.SetMeasurePolicy
    @JvmField val SET_LOCALS: Function2<Any, Any, Unit> = ComposeUi.SetResolvedCompositionLocals
    @JvmField val SET_MODIFIER: Function2<Any, Any, Unit> = ComposeUi.SetModifier
    @JvmField val SET_KEY_HASH: Function2<Any, Any, Unit> = ComposeUi.SetCompositeKeyHash
}
