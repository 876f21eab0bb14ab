package cp

/** A click lambda of the R8 group cp.h_2: kind 3 hands [item] (the account screen's marketing callout) to [callback]. */
class h_2(private val callback: hr.k, private val item: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = callback(item)
}
