package app.node

/** ComposeUiNode.Companion's node factory and setters under invented names, as inlined Layout bodies read them. */
object NodeSetters {
    @JvmField val CREATE: Function0<Any> = node.ComposeUi.Constructor
    @JvmField val SET_MEASURE_POLICY: Function2<Any, Any, Unit> = node.ComposeUi.SetMeasurePolicy
    @JvmField val SET_LOCALS: Function2<Any, Any, Unit> = node.ComposeUi.SetResolvedCompositionLocals
    @JvmField val SET_MODIFIER: Function2<Any, Any, Unit> = node.ComposeUi.SetModifier
    @JvmField val SET_KEY_HASH: Function2<Any, Any, Unit> = node.ComposeUi.SetCompositeKeyHash
}
