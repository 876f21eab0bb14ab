package app.playback2

/** ComposeUiNode.Companion's node factory and setters under another R8 name (see w2.j_2). */
object j_2 {
    @JvmField val b: Function0<Any> = w2.j_2.b
    @JvmField val g: Function2<Any, Any, Unit> = w2.j_2.g
    @JvmField val f: Function2<Any, Any, Unit> = w2.j_2.f
    @JvmField val d: Function2<Any, Any, Unit> = w2.j_2.d
    @JvmField val j: Function2<Any, Any, Unit> = w2.j_2.j
}
