package w2

/**
 * ComposeUiNode.Companion's node factory and setters under their R8 names (b Constructor, g SetMeasurePolicy,
 * f SetResolvedCompositionLocals, d SetModifier, j SetCompositeKeyHash), as inlined Layout bodies read them.
 */
object j_2 {
    @JvmField val b: Function0<Any> = node.ComposeUi.Constructor
    @JvmField val g: Function2<Any, Any, Unit> = node.ComposeUi.SetMeasurePolicy
    @JvmField val f: Function2<Any, Any, Unit> = node.ComposeUi.SetResolvedCompositionLocals
    @JvmField val d: Function2<Any, Any, Unit> = node.ComposeUi.SetModifier
    @JvmField val j: Function2<Any, Any, Unit> = node.ComposeUi.SetCompositeKeyHash
}
