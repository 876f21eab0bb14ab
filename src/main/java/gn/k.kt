package gn

/** A click lambda of the R8 group gn.k: kind 2 hands [item] (the account screen's marketing hero) to [callback]. */
class k(private val callback: hr.k, private val item: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = callback(item)
}
