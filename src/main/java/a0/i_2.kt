package a0

/** A remembered click lambda (an R8 group of no-argument lambdas, by [kind]): kind 8 runs the marketing hero's [target]. */
class i_2(private val kind: Int, private val target: Function0<*>) : Function0<Any?> {
    override fun invoke(): Any? = target.invoke()
}
