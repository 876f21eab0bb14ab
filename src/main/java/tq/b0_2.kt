package tq

/** kotlin.Unit under its R8 name: lowered lambdas return b0_2.a. */
object b0_2 {
    @JvmField val a: Unit = Unit
}
