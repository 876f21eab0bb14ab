/*
 * Holds the Compose UI node's constructor and its setters as plain function fields, so layout code
 * can create a node and then apply its measure policy, locals, modifier and key hash.
 */
package app.node

/** ComposeUiNode.Companion's node factory and setters, which inlined Layout bodies use. */
object UiNodeOps {
    @JvmField val nodeFactory: Function0<Any?> = node.ComposeUi.Constructor
    @JvmField val setMeasurePolicy: Function2<Any?, Any?, Unit> = node.ComposeUi.SetMeasurePolicy
    @JvmField val setLocalMap: Function2<Any?, Any?, Unit> = node.ComposeUi.SetResolvedCompositionLocals
    @JvmField val setModifier: Function2<Any?, Any?, Unit> = node.ComposeUi.SetModifier
    @JvmField val setKeyHash: Function2<Any?, Any?, Unit> = node.ComposeUi.SetCompositeKeyHash
}
